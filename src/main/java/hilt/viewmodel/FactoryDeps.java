/*
 * Carries the two values DelegatingViewModelFactory needs: the set of class names to route to Hilt
 * and the entry-point holder.
 */
package hilt.viewmodel;

import java.util.Set;

import pathprovider.EntryPointHolder;

public final class FactoryDeps {
    public final EntryPointHolder entryPoint;
    public final Set viewModelKeys;

    public FactoryDeps(Set classNameSet, EntryPointHolder entryPointHolder) {
        this.viewModelKeys = classNameSet;
        this.entryPoint = entryPointHolder;
    }
}
