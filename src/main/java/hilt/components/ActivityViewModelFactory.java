package hilt.components;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import activity.FeedbackScreen;
import app.util3.CommonUtils;
import app.di.ActivityComponentImpl;
import app.di.AppComponentImpl;

public final class ActivityViewModelFactory implements ViewModelProvider.Factory {

    public final FeedbackScreen activity;

    public ActivityViewModelFactory(FeedbackScreen activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        return androidx.lifecycle.h_2.b(this, modelClass, extras);
    }

    @Override
    public final ViewModel create(Class modelClass) {
        FeedbackScreen owner = activity;
        AppComponentImpl appComponent =
                ((AppComponentImpl) CommonUtils.getEntryPointFromContext(owner, ViewModelFactoryEntryPoint.class)).self;
        return new ComponentViewModel(new ActivityComponentImpl(appComponent));
    }
}
