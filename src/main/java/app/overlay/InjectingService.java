/*
 * Base for KeepAliveService that builds its Hilt service component lazily and copies two
 * repositories from the app component into the service's fields in onCreate. generatedComponent
 * creates the component manager once, even under concurrent calls, and onCreate injects only on
 * the first call per instance before handing on to Service.onCreate.
 */
package app.overlay;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManager;
import app.di.AppComponentImpl;
import app.di.ServiceComponentImpl;
import app.prefs.Counter;
import app.prefs.SettingsStore;
import hilt.components.ServiceComponentManager;
import touch.assistivetouch.easytouch.services.KeepAliveService;

// ================================================
//  BASE CLASS – touch.assistivetouch.easytouch.services.KeepAliveService
// ================================================
public abstract class InjectingService extends Service
        implements GeneratedComponentManager {

    /**
     * Volatile so the double-checked null test in generatedComponent sees a fully built manager
     * written by another thread.
     */
    public volatile ServiceComponentManager componentLifecycleManager;
    public final Object componentInitLock = new Object();
    public boolean hasInjected = false;

    @Override
    public final Object generatedComponent() {
        if (componentLifecycleManager == null) {
            synchronized (componentInitLock) {
                if (componentLifecycleManager == null) {
                    // Second null check inside the lock stops two threads that both saw null from
                    // each creating a manager.
                    componentLifecycleManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentLifecycleManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!hasInjected) {
            // Set before injecting so a repeated onCreate on the same instance does not reassign
            // the fields.
            hasInjected = true;
            // Inject KeepAliveService's dependencies straight from the app component
            ServiceComponentImpl injector = (ServiceComponentImpl) this.generatedComponent();
            // The cast requires every concrete subclass to be KeepAliveService; any other subclass
            // would throw ClassCastException here.
            KeepAliveService service = (KeepAliveService) this;
            AppComponentImpl appComponent = injector.appComponent;
            service.settings = appComponent.getSettingsRepository();
            service.rateState = appComponent.getConfigRepository();
        }
        // Fields are assigned before this call so they are already populated when control returns
        // to the subclass's override.
        super.onCreate();
    }
}
