package app.splash;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;
import splashscreen.BaseActivity;

import touch.assistivetouch.easytouch.splash.SplashActivity;

/**
 * Base Activity that sets up Hilt component creation and injection for
 * touch.assistivetouch.easytouch.splash.SplashActivity.
 */
public abstract class InjectingSplashActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile ActivityComponentProvider componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectingSplashActivity() {
        addOnContextAvailableListener(new ActivityInjector((SplashActivity) this, 8));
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
