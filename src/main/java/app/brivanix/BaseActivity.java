package app.brivanix;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity;

/**
 * Base Activity that sets up Hilt component creation and injection for
 * touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity.
 */
public abstract class BaseActivity extends base.BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile ActivityComponentProvider componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseActivity() {
        addOnContextAvailableListener(new ActivityInjector((PermissionControlActivity) this, 4));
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
