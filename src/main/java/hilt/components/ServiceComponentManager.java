/*
 * Builds a service's component on the first generatedComponent call, after checking that the
 * application is a component manager. The component is made from the application's
 * AppComponentImpl, and later calls return the cached instance.
 */
package hilt.components;

import android.app.Application;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;
import app.di.AppComponentImpl;
import app.di.ServiceComponentImpl;
import app.overlay.InjectingService;

public final class ServiceComponentManager implements GeneratedComponentManager {

    public final InjectingService service;
    public ServiceComponentImpl component;

    public ServiceComponentManager(InjectingService service) {
        this.service = service;
    }

    @Override
    public final Object generatedComponent() {
        // No lock or volatile field is used, so the cache holds a single instance only when calls
        // come from one thread.
        if (component == null) {
            Application app = service.getApplication();
            if (!(app instanceof GeneratedComponentManager)) {
                throw new IllegalStateException(
                        "Hilt service must be attached to an @AndroidEntryPoint Application. Found: "
                                + app.getClass());
            }
            AppComponentImpl appComponent =
                    EntryPoints.get(app, AppComponentImpl.class).appComponentImpl;
            this.component = new ServiceComponentImpl(appComponent);
        }
        return component;
    }
}
