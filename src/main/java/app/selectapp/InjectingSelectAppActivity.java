package app.selectapp;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import base.BaseActivity;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity;

// Injecting base of the favourite-app picker: builds its activity component and hands its view model
// factory through the app's component.
public abstract class InjectingSelectAppActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile ActivityComponentProvider componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public InjectingSelectAppActivity() {
    addOnContextAvailableListener(new ActivityInjector((SelectAppActivity) this, 15));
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
