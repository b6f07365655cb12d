package hilt.components;

import androidx.lifecycle.ViewModel;

import app.di.ActivityComponentImpl;
import app.text.AppHelper;
import hilt.viewmodel.CloseableSet;

public final class ComponentViewModel extends ViewModel {

    public final ActivityComponentImpl componentManager;

    public ComponentViewModel(ActivityComponentImpl componentManager) {
        this.componentManager = componentManager;
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        ActivityComponentImpl entry =
                (ActivityComponentImpl) AppHelper.resolveComponent(componentManager, ViewModelEntryPoint.class);
        ((CloseableSet) entry.lifecycleProvider.get()).closeAll();
    }
}
