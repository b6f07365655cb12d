package app.clean;

import androidx.lifecycle.ViewModelProvider;

import app.inject.ActivityInjector;

import touch.assistivetouch.easytouch.clean.CleanActivity;
import touch.assistivetouch.easytouch.clean.CleanBaseActivity;

/**
 * Base Activity that sets up Hilt component creation and injection for
 * touch.assistivetouch.easytouch.clean.CleanActivity.
 */
public abstract class InjectingCleanActivity extends CleanBaseActivity implements E6.b_2 {
    public volatile C6.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public InjectingCleanActivity() {
        addOnContextAvailableListener(new ActivityInjector((CleanActivity) this, 16));
    }

    // Lazily creates the component manager and returns its component.
    @Override
    public final Object a() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new C6.b_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return B6.d_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
