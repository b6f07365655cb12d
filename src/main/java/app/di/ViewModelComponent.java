/*
 * Scopes view model creation to one app component and one activity component. viewModelNames lays
 * out the nineteen view model class names. createViewModelFactory puts those names into a set and
 * pairs it with an EntryPointHolder built from both components, and the resulting FactoryDeps is
 * what the view model factory uses.
 */
package app.di;

import app.cylelor.Marker;
import dagger.hilt.internal.GeneratedComponent;
import hilt.viewmodel.FactoryDeps;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import pathprovider.EntryPointHolder;

public final class ViewModelComponent implements GeneratedComponent, Marker {
    public final AppComponentImpl appComponent;
    public final ActivityComponentImpl fragmentComponentImpl;
    public final ViewModelComponent viewModelComponent;

    public ViewModelComponent(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
        // The self-reference lets code holding only this object's fields reach the component
        // itself.
        this.viewModelComponent = this;
        this.appComponent = appComponentImpl;
        this.fragmentComponentImpl = activityComponentImpl;
    }

    /** The view model class names, in the order of their providers' ids (HiltViewModelFactory). */
    public static Object[] viewModelNames() {
        // These thirteen names go after the six written directly below, so the final array has all
        // nineteen slots filled.
        String[] viewModels = new String[13];
        viewModels[0] = "touch.assistivetouch.easytouch.customermenu.fragment.NortaVikChangeViewModel";
        viewModels[1] = "touch.assistivetouch.easytouch.splash.guide.GuideViewModel";
        viewModels[2] = "touch.assistivetouch.easytouch.setting.language.LanguageSelectViewModel";
        viewModels[3] = "touch.assistivetouch.easytouch.main.MainActivityViewModel";
        viewModels[4] = "touch.assistivetouch.easytouch.clean.cylelor.CyleLorViewModel";
        viewModels[5] = "touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewViewModel";
        viewModels[6] = "touch.assistivetouch.easytouch.setting.permission.PermissionControlViewModel";
        viewModels[7] = "touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivityViewModel";
        viewModels[8] = "touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderViewModel";
        viewModels[9] = "touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppViewModel";
        viewModels[10] = "touch.assistivetouch.easytouch.setting.SettingViewModel";
        viewModels[11] = "touch.assistivetouch.easytouch.clean.similar.SimilarViewModel";
        viewModels[12] = "touch.assistivetouch.easytouch.splash.SplashViewModel";
        Object[] entries = new Object[19];
        entries[0] = "touch.assistivetouch.easytouch.clean.CleanViewModel";
        entries[1] = "touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleViewModel";
        entries[2] = "touch.assistivetouch.easytouch.customermenu.CustomerMenuViewModel";
        entries[3] = "touch.assistivetouch.easytouch.clean.remove.FileRemoveViewModel";
        entries[4] = "touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingViewModel";
        entries[5] = "touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleViewModel";
        // Copies viewModels[0..12] into entries[6..18]: NortaVikChangeViewModel lands at index 6
        // and SplashViewModel at index 18; a longer source array would make arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(viewModels, 0, entries, 6, 13);
        return entries;
    }

    // Builds the set of view model class names together with the builder that creates them.
    public final FactoryDeps createViewModelFactory() {
        Object[] entries = viewModelNames();
        // The HashSet drops the array's order and would collapse any duplicate names, so only
        // membership reaches FactoryDeps.
        Set<Object> viewModelKeys = new HashSet<>(Arrays.asList(entries));
        ActivityComponentImpl activityComponent = this.fragmentComponentImpl;
        AppComponentImpl appComponent = this.appComponent;
        // The field named fragmentComponentImpl holds the ActivityComponentImpl passed to the
        // constructor, so the builder gets the app and activity components.
        EntryPointHolder factory = new EntryPointHolder(appComponent, activityComponent);
        return new FactoryDeps(viewModelKeys, factory);
    }
}
