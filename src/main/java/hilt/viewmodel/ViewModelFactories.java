package hilt.viewmodel;

import app.text.AppHelper;

import androidx.lifecycle.ViewModelProvider;

import activity.FeedbackScreen;

import app.di.ViewModelComponent;

public abstract class ViewModelFactories {
    public static DelegatingViewModelFactory createFactory(FeedbackScreen feedbackScreen, ViewModelProvider.Factory factory) {
        FactoryDeps createViewModelFactory = ((ViewModelComponent) (AppFlags) AppHelper.resolveComponent(feedbackScreen, AppFlags.class)).createViewModelFactory();
        if (feedbackScreen.getIntent() != null) {
            feedbackScreen.getIntent().getExtras();
        }
        factory.getClass();
        return new DelegatingViewModelFactory(createViewModelFactory.viewModelKeys, factory, createViewModelFactory.entryPoint);
    }
}
