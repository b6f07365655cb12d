package app.di;

public final class ServiceComponentImpl implements E6.a_2, app.services.ServiceInjector {
    public final AppComponentImpl appComponent;

    public ServiceComponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponent = appComponentImpl;
    }
}
