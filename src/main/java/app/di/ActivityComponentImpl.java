/*
 * Holds the app-level component and a provider built by wrapping a RegistryProvider with
 * DoubleCheckProvider.of; viewModelComponentImpl refers back to this same object.
 */
package app.di;

import app.inject2.DoubleCheckProvider;
import dagger.hilt.internal.GeneratedComponent;
import javax.inject.Provider;

public final class ActivityComponentImpl implements GeneratedComponent {
    public final AppComponentImpl appComponent;
    public final Provider provider;
    public final ActivityComponentImpl viewModelComponentImpl;

    public ActivityComponentImpl(AppComponentImpl appComponentImpl) {
        this.viewModelComponentImpl = this;
        this.appComponent = appComponentImpl;
        // RegistryProvider builds a new CloseableSet on each get(), and DoubleCheckProvider.of is
        // what turns it into the provider this component hands out.
        this.provider = DoubleCheckProvider.of(new RegistryProvider());
    }
}
