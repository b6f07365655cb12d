package app.cleanup;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;
import base.BaseActivity;
import hilt.components.ActivityComponentProvider;
import hilt.viewmodel.ViewModelFactories;

import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity;

/**
 * Base Activity that sets up Hilt component creation and injection for
 * touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity, and reads the screen's intent extras
 * before its views are made.
 */
public abstract class InjectingFileRemoveActivity extends BaseActivity
        implements dagger.hilt.internal.GeneratedComponentManager {
    public volatile ActivityComponentProvider componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectingFileRemoveActivity() {
        addOnContextAvailableListener(new ActivityInjector((FileRemoveActivity) this, 5));
    }

    public void readIntentExtras() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        readIntentExtras();
        super.onCreate(savedInstanceState);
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
