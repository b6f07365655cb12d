/*
 * ViewModel factory that ignores the requested class and the creation extras. Every create call
 * returns a ComponentViewModel holding a new ActivityComponentImpl built on the application's
 * component. ViewModelComponentProvider passes it to a ViewModelProvider, which creates the
 * ViewModel only when the store has none yet.
 */
package hilt.components;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import androidx.activity.ComponentActivity;

import dagger.hilt.EntryPoints;
import app.di.ActivityComponentImpl;
import app.di.AppComponentImpl;

public final class ActivityViewModelFactory implements ViewModelProvider.Factory {

    public final ComponentActivity activity;

    public ActivityViewModelFactory(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        return create(modelClass);
    }

    @Override
    public final ViewModel create(Class modelClass) {
        ComponentActivity owner = activity;
        // The application must be a component manager for EntryPoints.get to obtain its component
        // here.
        AppComponentImpl appComponent =
                EntryPoints.get(owner.getApplication(), AppComponentImpl.class).appComponentImpl;
        return new ComponentViewModel(new ActivityComponentImpl(appComponent));
    }
}
