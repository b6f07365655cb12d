package app.similar;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.clean.similar.SimilarActivity;
import touch.assistivetouch.easytouch.clean.CleanBaseActivity;

/**
 * Base Activity that sets up Hilt component creation and injection for
 * touch.assistivetouch.easytouch.clean.similar.SimilarActivity.
 */
public abstract class InjectingSimilarActivity extends CleanBaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile ActivityComponentProvider componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectingSimilarActivity() {
        addOnContextAvailableListener(new ActivityInjector((SimilarActivity) this, 7));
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
