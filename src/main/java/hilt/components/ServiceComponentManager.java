package hilt.components;

import android.app.Application;

import components.ComponentProvider;
import app.di.AppComponentImpl;
import app.di.ServiceComponentImpl;
import app.overlay.InjectingService;
import app.text.AppHelper;

public final class ServiceComponentManager implements ComponentProvider {

    public final InjectingService service;
    public ServiceComponentImpl component;

    public ServiceComponentManager(InjectingService service) {
        this.service = service;
    }

    @Override
    public final Object getComponent() {
        if (component == null) {
            Application app = service.getApplication();
            if (!(app instanceof ComponentProvider)) {
                throw new IllegalStateException(
                        "Hilt service must be attached to an @AndroidEntryPoint Application. Found: "
                                + app.getClass());
            }
            AppComponentImpl appComponent =
                    ((AppComponentImpl) AppHelper.resolveComponent(app, ServiceEntryPoint.class)).self;
            this.component = new ServiceComponentImpl(appComponent);
        }
        return component;
    }
}
