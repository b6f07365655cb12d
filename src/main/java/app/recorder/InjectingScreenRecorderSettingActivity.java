package app.recorder;

import androidx.lifecycle.ViewModelProvider;

import app.core.BaseActivity;
import app.inject.ActivityInjector;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity;

// Injecting base of the recorder settings screen: builds its activity component and hands its view
// model factory through the app's component.
public abstract class InjectingScreenRecorderSettingActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile ActivityComponentProvider componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public InjectingScreenRecorderSettingActivity() {
    addOnContextAvailableListener(new ActivityInjector((ScreenRecorderSettingActivity) this, 6));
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
