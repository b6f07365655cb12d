/*
 * Wraps a single ViewModelComponent reference and builds no providers or state of its own.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public final class FragmentComponentImpl implements GeneratedComponent {
    public final ViewModelComponent viewModelComponent;

    public FragmentComponentImpl(ViewModelComponent viewModelComponent) {
        this.viewModelComponent = viewModelComponent;
    }
}
