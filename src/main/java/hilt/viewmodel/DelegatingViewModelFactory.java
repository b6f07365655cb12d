/*
 * Chooses between two factories for each requested ViewModel class. Classes whose fully qualified
 * name is in viewModelKeys are built by a HiltViewModelFactory created from the entry-point
 * holder, and all others go to the delegate factory passed in. Both create overloads apply the
 * same rule.
 */
package hilt.viewmodel;

import java.util.Set;

import pathprovider.EntryPointHolder;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class DelegatingViewModelFactory implements ViewModelProvider.Factory {
    public final ViewModelProvider.Factory delegateFactory;
    public final HiltViewModelFactory hiltFactory;
    public final Set viewModelKeys;

    public DelegatingViewModelFactory(Set classNameSet, ViewModelProvider.Factory factory, EntryPointHolder entryPointHolder) {
        this.viewModelKeys = classNameSet;
        this.delegateFactory = factory;
        this.hiltFactory = new HiltViewModelFactory(entryPointHolder);
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls, CreationExtras creationExtras) {
        String name = cls.getName();
        // Matching uses Class.getName, so the set must hold binary names, for example
        // "a.b.Outer$Inner" for nested classes.
        return this.viewModelKeys.contains(name) ? this.hiltFactory.create(cls, creationExtras) : this.delegateFactory.create(cls, creationExtras);
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public final ViewModel create(Class cls) {
        String name = cls.getName();
        return this.viewModelKeys.contains(name) ? this.hiltFactory.create(cls) : this.delegateFactory.create(cls);
    }
}
