package app.startup;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import base.BaseActivity;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity;

// Injecting base of the language picker: builds its activity component and hands its view model
// factory through the app's component.
public abstract class InjectingLanguageSelectActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
  public volatile ActivityComponentProvider componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public InjectingLanguageSelectActivity() {
    addOnContextAvailableListener(new ActivityInjector((LanguageSelectActivity) this, 3));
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

  /** The language list needs the screen's data, so its views are set up after initData(). */
  public abstract void initView();

  @Override
  public void initViews() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
