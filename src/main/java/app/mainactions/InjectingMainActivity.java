package app.mainactions;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import base.BaseActivity;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.main.MainActivity;

/**
 * Base Activity that sets up Hilt component creation and injection for
 * touch.assistivetouch.easytouch.main.MainActivity.
 */
public abstract class InjectingMainActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile ActivityComponentProvider componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectingMainActivity() {
        addOnContextAvailableListener(new ActivityInjector((MainActivity) this, 17));
    }

    // Lazily creates the component manager and returns its component.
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
