/*
 * Gives the clean activity Hilt dependency injection. The constructor registers an
 * ActivityInjector that runs once a context is available. generatedComponent builds the component
 * provider on first request, and the default ViewModel factory is wrapped so that view models can
 * be created through Hilt.
 */
package app.clean;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.clean.CleanActivity;
import touch.assistivetouch.easytouch.clean.CleanBaseActivity;

/**
 * Base Activity that sets up Hilt component creation and injection for
 * touch.assistivetouch.easytouch.clean.CleanActivity.
 */
public abstract class InjectingCleanActivity extends CleanBaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile ActivityComponentProvider componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectingCleanActivity() {
        addOnContextAvailableListener(new ActivityInjector((CleanActivity) this, 16));
    }

    // Lazily creates the component manager and returns its component.
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check inside componentLock stops two threads from each creating a provider.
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
