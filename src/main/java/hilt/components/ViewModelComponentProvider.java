package hilt.components;

import androidx.lifecycle.ViewModelProvider;

import activity.FeedbackScreen;
import components.ComponentProvider;
import app.di.ActivityComponentImpl;

/**
 * Holds the component in a ViewModel of the activity.
 */
public final class ViewModelComponentProvider implements ComponentProvider {
    public volatile ActivityComponentImpl component;
    public final Object lock = new Object();
    public final ViewModelProvider viewModelProvider;

    public ViewModelComponentProvider(FeedbackScreen activity) {
        this.viewModelProvider = new ViewModelProvider(
                activity,
                new ActivityViewModelFactory(activity));
    }

    @Override
    public final Object getComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = viewModelProvider.get(ComponentViewModel.class).componentManager;
                }
            }
        }
        return component;
    }
}
