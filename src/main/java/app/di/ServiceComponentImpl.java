/*
 * Holds only the app-level component it is given, with no providers or state of its own.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public final class ServiceComponentImpl implements GeneratedComponent {
    public final AppComponentImpl appComponent;

    public ServiceComponentImpl(AppComponentImpl appComponentImpl) {
        this.appComponent = appComponentImpl;
    }
}
