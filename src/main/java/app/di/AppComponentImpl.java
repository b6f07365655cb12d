package app.di;

import app.prefs.Counter;
import app.prefs.SettingsStore;
import app.ui.listeners.MultiCallbackHolder;

public final class AppComponentImpl implements z6.a_2, C6.d_2, C6.j_2, E6.a_2, SharedHolder, app.entrypoints.AppEntryPoint {
    public final AppComponentImpl appComponentImpl;
    public final r6.a_2 context;
    public final MultiCallbackHolder activityTracker;
    public final o7.a_2 serviceProvider;
    public final o7.a_2 settingsRepositoryProvider;
    public final o7.a_2 configRepositoryProvider;

    public AppComponentImpl(MultiCallbackHolder appServiceContainer, r6.a_2 context) {
        this.appComponentImpl = this;
        this.context = context;
        this.activityTracker = appServiceContainer;
        this.serviceProvider = F6.a_2.a(new ProviderFactory(this, 1, 0));
        this.settingsRepositoryProvider = F6.a_2.a(new ProviderFactory(this, 0, 0));
        this.configRepositoryProvider = F6.a_2.a(new ProviderFactory(this, 2, 0));
    }

    public final SettingsStore getSettingsRepository() {
        return (SettingsStore) this.settingsRepositoryProvider.get();
    }

    public final Counter getConfigRepository() {
        return (Counter) this.configRepositoryProvider.get();
    }
}
