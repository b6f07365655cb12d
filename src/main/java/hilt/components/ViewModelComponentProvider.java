/*
 * Supplies the activity-retained component by asking a ViewModelProvider for ComponentViewModel.
 * The first request in an activity's store creates one through ActivityViewModelFactory, and later
 * requests, including after recreation, get the same ViewModel.
 */
package hilt.components;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import app.di.ActivityComponentImpl;

/**
 * Holds the component in a ViewModel of the activity.
 */
public final class ViewModelComponentProvider implements GeneratedComponentManager {
    public volatile ActivityComponentImpl component;
    public final Object lock = new Object();
    public final ViewModelProvider viewModelProvider;

    public ViewModelComponentProvider(ComponentActivity activity) {
        this.viewModelProvider = new ViewModelProvider(
                activity,
                new ActivityViewModelFactory(activity));
    }

    @Override
    public final Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    // After the first lookup, the component is cached here under double-checked
                    // locking, so each provider instance queries the ViewModelProvider once.
                    component = viewModelProvider.get(ComponentViewModel.class).componentManager;
                }
            }
        }
        return component;
    }
}
