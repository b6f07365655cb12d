/*
 * Gives MediaPreviewActivity its injection hooks. The constructor registers an ActivityInjector of
 * kind 0, whose callback calls generatedComponent once, and that call builds the
 * ActivityComponentProvider lazily. The view model factory wraps the default one from the
 * superclass.
 */
package app.inject;

import androidx.lifecycle.ViewModelProvider;

import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import touch.assistivetouch.easytouch.clean.CleanBaseActivity;
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity;

public abstract class InjectableActivity extends CleanBaseActivity implements GeneratedComponentManager<Object> {
    /**
     * volatile lets the unlocked null check see a fully assigned provider, and componentLock
     * ensures only one thread creates it.
     */
    public volatile ActivityComponentProvider componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectableActivity() {
        // The cast fails with ClassCastException for any subclass other than MediaPreviewActivity.
        MediaPreviewActivity activity = (MediaPreviewActivity) this;
        activity.addOnContextAvailableListener(new ActivityInjector(activity, 0));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentProvider(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
