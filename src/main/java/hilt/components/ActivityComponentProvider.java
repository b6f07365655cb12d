/*
 * Component holder for an activity. The first generatedComponent call builds the component, and
 * later calls reuse it. Building first checks that the application is a component manager. It then
 * gets the activity-retained component through a ViewModelComponentProvider, which keeps it in a
 * ViewModel so it outlives activity recreation, and wraps its app and retained parts in a new
 * ViewModelComponent.
 */
package hilt.components;

import android.app.Activity;
import android.app.Application;

import androidx.activity.ComponentActivity;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;
import app.di.ActivityComponentImpl;
import app.di.ViewModelComponent;

public final class ActivityComponentProvider implements GeneratedComponentManager {

    public final Activity activity;
    public final ViewModelComponentProvider viewModelProvider;
    public volatile ViewModelComponent component;
    public final Object lock = new Object();

    public ActivityComponentProvider(Activity activity) {
        this.activity = activity;
        // The cast requires a ComponentActivity, so any other Activity fails here at construction
        // with ClassCastException.
        this.viewModelProvider = new ViewModelComponentProvider((ComponentActivity) activity);
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on the volatile field means concurrent first calls build only one
        // component, and later calls take no lock.
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = createComponent();
                }
            }
        }
        return component;
    }

    public final ViewModelComponent createComponent() {
        Activity owner = activity;
        if (!(owner.getApplication() instanceof GeneratedComponentManager)) {
            // A plain android.app.Application gets a message pointing at the manifest's
            // android:name, while any other application that is not a component manager is
            // reported by its class.
            if (Application.class.equals(owner.getApplication().getClass())) {
                throw new IllegalStateException(
                        "Hilt Activity must be attached to an @HiltAndroidApp Application. Did you forget to specify your Application's class name in your manifest's <application />'s android:name attribute?");
            }
            throw new IllegalStateException(
                    "Hilt Activity must be attached to an @AndroidEntryPoint Application. Found: "
                            + owner.getApplication().getClass());
        }
        // EntryPoints.get calls viewModelProvider.generatedComponent, so the retained component is
        // created or fetched from the activity's ViewModel at this point.
        ActivityComponentImpl componentImpl =
                EntryPoints.get(viewModelProvider, ActivityComponentImpl.class);
        ActivityComponentImpl self = componentImpl.viewModelComponentImpl;
        return new ViewModelComponent(componentImpl.appComponent, self);
    }
}
