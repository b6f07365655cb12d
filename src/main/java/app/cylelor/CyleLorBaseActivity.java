/*
 * Base activity that wires Hilt injection into CyleLorActivity. The constructor registers an
 * injector that runs once a context is available. The component provider is created lazily on
 * first request, and view models get a factory wrapped by the Hilt helper.
 */
package app.cylelor;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;

import touch.assistivetouch.easytouch.clean.CleanBaseActivity;
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity;

public abstract class CyleLorBaseActivity extends CleanBaseActivity implements
        GeneratedComponentManager {
  public volatile ActivityComponentProvider componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public CyleLorBaseActivity() {
    // The cast requires every subclass to be a CyleLorActivity, otherwise construction throws
    // ClassCastException.
    addOnContextAvailableListener(new ActivityInjector((CyleLorActivity) this, 22));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field lets callers skip the lock once the provider
    // exists, and the second check inside the lock stops two threads from creating separate
    // providers.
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
