package hilt.viewmodel;

import collect.ClassNameSet;

import pathprovider.EntryPointHolder;

public final class FactoryDeps {
    public final EntryPointHolder entryPoint;
    public final ClassNameSet viewModelKeys;

    public FactoryDeps(ClassNameSet classNameSet, EntryPointHolder entryPointHolder) {
        this.viewModelKeys = classNameSet;
        this.entryPoint = entryPointHolder;
    }
}
