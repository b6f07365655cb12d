package app.iconsetting;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import app.core.BaseActivity;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingActivity;

// Injecting base of the floating-icon gesture screen: builds its activity component and hands its view model
// factory through the app's component.
public abstract class InjectingFloatingIconSettingActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile ActivityComponentProvider componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public InjectingFloatingIconSettingActivity() {
    addOnContextAvailableListener(new ActivityInjector((FloatingIconSettingActivity) this, 12));
  }

  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentProvider(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
