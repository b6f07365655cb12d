/*
 * Builds the DelegatingViewModelFactory for an activity. It fetches FactoryDeps from the
 * activity's ViewModelComponent entry point and combines its class-name set and entry-point holder
 * with the given fallback factory.
 */
package hilt.viewmodel;


import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import dagger.hilt.EntryPoints;

import app.di.ViewModelComponent;

public abstract class ViewModelFactories {
    public static DelegatingViewModelFactory createFactory(ComponentActivity feedbackScreen, ViewModelProvider.Factory factory) {
        FactoryDeps createViewModelFactory = EntryPoints.get(feedbackScreen, ViewModelComponent.class).createViewModelFactory();
        if (feedbackScreen.getIntent() != null) {
            feedbackScreen.getIntent().getExtras();
        }
        // Fails with NullPointerException on a null fallback factory before the delegating factory
        // is built.
        factory.getClass();
        return new DelegatingViewModelFactory(createViewModelFactory.viewModelKeys, factory, createViewModelFactory.entryPoint);
    }
}
