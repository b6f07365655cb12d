package app.iconstyle;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import app.core.BaseActivity;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity;

// Injecting base of the ball style screen: builds its activity component and hands its view model
// factory through the app's component.
public abstract class InjectingFloatingIconStyleActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile ActivityComponentProvider componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public InjectingFloatingIconStyleActivity() {
    addOnContextAvailableListener(new ActivityInjector((FloatingIconStyleActivity) this, 13));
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
