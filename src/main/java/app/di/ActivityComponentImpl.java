package app.di;

public final class ActivityComponentImpl implements C6.a_2, C6.f_2, E6.a_2 {
    public final AppComponentImpl appComponent;
    public final o7.a_2 provider;
    public final ActivityComponentImpl viewModelComponentImpl;

    public ActivityComponentImpl(AppComponentImpl appComponentImpl) {
        this.viewModelComponentImpl = this;
        this.appComponent = appComponentImpl;
        this.provider = F6.a_2.a(new RegistryProvider());
    }
}
