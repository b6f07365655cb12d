package app.guide;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import base.BaseActivity;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.splash.guide.GuideActivity;

/**
 * Base Activity that sets up Hilt component creation and injection for
 * touch.assistivetouch.easytouch.splash.guide.GuideActivity.
 */
public abstract class InjectingGuideActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile ActivityComponentProvider componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectingGuideActivity() {
        addOnContextAvailableListener(new ActivityInjector((GuideActivity) this, 9));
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
