/*
 * Each get() call constructs and returns a new CloseableSet, so successive calls never share one.
 */
package app.di;

import hilt.viewmodel.CloseableSet;
import javax.inject.Provider;

public final class RegistryProvider implements Provider {
    @Override
    public final Object get() {
        return new CloseableSet();
    }
}
