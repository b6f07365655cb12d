/*
 * Holds an ActivityComponentImpl in the activity's ViewModelStore. When the store clears this
 * ViewModel, it closes everything in the CloseableSet that the component provides.
 */
package hilt.components;

import androidx.lifecycle.ViewModel;

import app.di.ActivityComponentImpl;
import dagger.hilt.EntryPoints;
import hilt.viewmodel.CloseableSet;

public final class ComponentViewModel extends ViewModel {

    public final ActivityComponentImpl componentManager;

    public ComponentViewModel(ActivityComponentImpl componentManager) {
        this.componentManager = componentManager;
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // The entry point is looked up on the held component itself, so closing happens when this
        // ViewModel is cleared.
        ActivityComponentImpl entry =
                EntryPoints.get(componentManager, ActivityComponentImpl.class);
        ((CloseableSet) entry.provider.get()).closeAll();
    }
}
