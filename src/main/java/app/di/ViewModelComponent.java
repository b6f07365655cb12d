package app.di;

import app.clean.ActionCallback;
import app.cylelor.Marker;

import pathprovider.EntryPointHolder;

public final class ViewModelComponent implements B6.a_2, C6.i_2, E6.a_2, ActionCallback, app.screen1.ScreenInjector, Marker,
        app.screen2.ScreenInjector, app.screen3.ScreenInjector, app.screen4.ScreenInjector, app.screen5.ScreenInjector,
        app.screen6.ScreenInjector, app.screen7.ScreenInjector, app.screen8.ScreenInjector, app.screen9.ScreenInjector,
        app.screen10.ScreenInjector, app.screen11.ScreenInjector, app.screen11.SecondaryScreenInjector,
        app.screen12.ScreenInjector, app.screen13.ScreenInjector, app.screen14.ScreenInjector, app.screen15.ScreenInjector,
        app.screen16.ScreenInjector, app.screen17.ScreenInjector, app.screen18.ScreenInjector {
    public final AppComponentImpl appComponent;
    public final ActivityComponentImpl fragmentComponentImpl;
    public final ViewModelComponent viewModelComponent;

    public ViewModelComponent(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
        this.viewModelComponent = this;
        this.appComponent = appComponentImpl;
        this.fragmentComponentImpl = activityComponentImpl;
    }

    // Builds the set of view model class names together with the builder that creates them.
    public final B6.c_2 a() {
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
        int ignored = C4.F_2.c;
        Object[] entries = new Object[19];
        entries[0] = "touch.assistivetouch.easytouch.clean.CleanViewModel";
        entries[1] = "touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleViewModel";
        entries[2] = "touch.assistivetouch.easytouch.customermenu.CustomerMenuViewModel";
        entries[3] = "touch.assistivetouch.easytouch.clean.remove.FileRemoveViewModel";
        entries[4] = "touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingViewModel";
        entries[5] = "touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleViewModel";
        System.arraycopy(viewModels, 0, entries, 6, 13);
        C4.F_2 viewModelKeys = C4.F_2.i(19, entries);
        ActivityComponentImpl activityComponent = this.fragmentComponentImpl;
        AppComponentImpl appComponent = this.appComponent;
        EntryPointHolder factory = new EntryPointHolder(appComponent, activityComponent);
        return new B6.c_2(viewModelKeys, factory);
    }
}
