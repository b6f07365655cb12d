/*
 * Builds the app-level object graph: three providers are made from ProviderFactory instances that
 * differ only in their id argument, each wrapped by DoubleCheckProvider.of. The getters cast
 * whatever those providers return to the expected store type. The context and
 * ApplicationContextModule are kept as given, and appComponentImpl points back at this object so
 * factories receiving it can reach every field.
 */
package app.di;

import app.prefs.Counter;
import app.prefs.SettingsStore;
import app.inject2.DoubleCheckProvider;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;

public final class AppComponentImpl implements GeneratedComponent {
    public final AppComponentImpl appComponentImpl;
    public final Object context;
    public final ApplicationContextModule activityTracker;
    public final Provider serviceProvider;
    public final Provider settingsRepositoryProvider;
    public final Provider configRepositoryProvider;

    public AppComponentImpl(ApplicationContextModule appServiceContainer, Object context) {
        this.appComponentImpl = this;
        this.context = context;
        this.activityTracker = appServiceContainer;
        // The second ProviderFactory argument picks what gets built: the service provider uses id
        // 1, settings id 0 and config id 2, while the third argument is 0 for all three.
        this.serviceProvider = DoubleCheckProvider.of(new ProviderFactory(this, 1, 0));
        this.settingsRepositoryProvider = DoubleCheckProvider.of(new ProviderFactory(this, 0, 0));
        this.configRepositoryProvider = DoubleCheckProvider.of(new ProviderFactory(this, 2, 0));
    }

    public final SettingsStore getSettingsRepository() {
        // If the id-0 provider returns anything other than a SettingsStore, this cast throws
        // ClassCastException.
        return (SettingsStore) this.settingsRepositoryProvider.get();
    }

    public final Counter getConfigRepository() {
        return (Counter) this.configRepositoryProvider.get();
    }

    /**
     * Both methods here and below only forward to the matching getter, so they return exactly what
     * the wrapped provider returns.
     */
    public final SettingsStore settingsStore() {
        return getSettingsRepository();
    }

    public final Counter configRepository() {
        return getConfigRepository();
    }
}
