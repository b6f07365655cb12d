package app.inject;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDelegateImpl;

import app.clean.CleanActivityInjector;
import app.clean.InjectingCleanActivity;
import app.cleanup.FileRemoveActivityInjector;
import app.custommenu.CustomerMenuActivityInjector;
import app.custommenu.InjectingCustomerMenuActivity;
import app.di.ActivityComponentImpl;
import app.emptyclean.CleanEmptyActivityInjector;
import app.emptyclean.InjectingCleanEmptyActivity;
import app.guide.GuideActivityInjector;
import app.guide.InjectingGuideActivity;
import app.helper.KeepAliveHelper;
import app.iconsetting.FloatingIconSettingActivityInjector;
import app.iconsetting.InjectingFloatingIconSettingActivity;
import app.iconstyle.FloatingIconStyleActivityInjector;
import app.iconstyle.InjectingFloatingIconStyleActivity;
import app.keepalive.KeepAliveLeadHolderActivityInjector;
import app.mainactions.MainActivityInjector;
import app.cylelor.Marker;
import app.cylelor.CyleLorBaseActivity;
import app.menustyle.CustomerMenuStyleActivityInjector;
import app.menustyle.InjectingCustomerMenuStyleActivity;
import app.brivanix.PermissionControlActivityInjector;
import app.recorder.InjectingScreenRecorderSettingActivity;
import app.recorder.ScreenRecorderSettingActivityInjector;
import app.selectapp.InjectingSelectAppActivity;
import app.selectapp.SelectAppActivityInjector;
import app.settings.SettingActivityInjector;
import app.similar.InjectingSimilarActivity;
import app.similar.SimilarActivityInjector;
import app.splash.SplashActivityInjector;
import app.startup.LanguageSelectActivityInjector;

import touch.assistivetouch.easytouch.clean.CleanActivity;
import touch.assistivetouch.easytouch.clean.empty.CleanEmptyActivity;
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity;
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity;
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity;
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity;
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity;
import touch.assistivetouch.easytouch.customermenu.menustyle.CustomerMenuStyleActivity;
import touch.assistivetouch.easytouch.floatingicon.FloatingIconSettingActivity;
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity;
import touch.assistivetouch.easytouch.folating.favoriteapp.SelectAppActivity;
import touch.assistivetouch.easytouch.main.MainActivity;
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity;
import touch.assistivetouch.easytouch.permission.PermissionRequestBackupActivity;
import touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivity;
import touch.assistivetouch.easytouch.setting.SettingActivity;
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity;
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity;
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity;
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity;
import touch.assistivetouch.easytouch.splash.SplashActivity;
import touch.assistivetouch.easytouch.splash.guide.GuideActivity;

// Context-available callback shared by several activities; kind selects the activity.
public final class ActivityInjector implements OnContextAvailableListener {
    public final int kind;
    public final AppCompatActivity target;

    public ActivityInjector(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onContextAvailable(Context context) {
        switch (kind) {
            case 14: {
                AppCompatActivity activity = this.target;
                AppCompatDelegate delegate = activity.getDelegate();
                AppCompatDelegateImpl delegateImpl = (AppCompatDelegateImpl) delegate;
                LayoutInflater inflater = LayoutInflater.from(delegateImpl.mContext);
                if (inflater.getFactory() == null) {
                    inflater.setFactory2(delegateImpl);
                } else {
                    // An already installed factory is left in place.
                    boolean alreadyInstalled = inflater.getFactory2() instanceof AppCompatDelegateImpl;
                }
                activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat");
                delegate.onCreate();
                return;
            }
            case 16: {
                InjectingCleanActivity activity = (CleanActivity) this.target;
                if (!activity.injected) {
                    activity.injected = true;
                    CleanActivityInjector component = (CleanActivityInjector) activity.generatedComponent();
                    component.getClass();
                }
                return;
            }
            case 5: {
                app.cleanup.InjectingFileRemoveActivity fileRemoveActivity = (FileRemoveActivity) this.target;
                if (!fileRemoveActivity.injected) {
                    fileRemoveActivity.injected = true;
                    FileRemoveActivityInjector injector = (FileRemoveActivityInjector) fileRemoveActivity.generatedComponent();
                    injector.getClass();
                }
                return;
            }
            case 4: {
                app.brivanix.BaseActivity activity2 = (PermissionControlActivity) this.target;
                if (!activity2.injected) {
                    activity2.injected = true;
                    PermissionControlActivityInjector injector2 = (PermissionControlActivityInjector) activity2.generatedComponent();
                    injector2.getClass();
                }
                return;
            }
            case 19: {
                ((PermissionRequestBackupActivity) this.target).inject();
                return;
            }
            case 18: {
                ((PermissionRequestActivity) this.target).inject();
                return;
            }
            case 20: {
                ((PermissionRequestBaseActivity) this.target).inject();
                return;
            }
            case 3: {
                app.startup.InjectingLanguageSelectActivity languageSelectActivity = (LanguageSelectActivity) this.target;
                if (!languageSelectActivity.injected) {
                    languageSelectActivity.injected = true;
                    LanguageSelectActivityInjector injector3 = (LanguageSelectActivityInjector) languageSelectActivity.generatedComponent();
                    injector3.getClass();
                }
                return;
            }
            case 1: {
                app.settings.InjectingSettingActivity settingsActivity2 = (SettingActivity) this.target;
                if (!settingsActivity2.injected) {
                    settingsActivity2.injected = true;
                    SettingActivityInjector injector4 = (SettingActivityInjector) settingsActivity2.generatedComponent();
                    injector4.getClass();
                }
                return;
            }
            case 0: {
                InjectableActivity activity3 = (MediaPreviewActivity) this.target;
                if (!activity3.injected) {
                    activity3.injected = true;
                    MediaPreviewActivityInjector injector5 = (MediaPreviewActivityInjector) activity3.generatedComponent();
                    injector5.getClass();
                }
                return;
            }
            case 8: {
                app.splash.InjectingSplashActivity splashActivity = (SplashActivity) this.target;
                if (!splashActivity.injected) {
                    splashActivity.injected = true;
                    SplashActivityInjector injector6 = (SplashActivityInjector) splashActivity.generatedComponent();
                    injector6.getClass();
                }
                return;
            }
            case 9: {
                InjectingGuideActivity guideActivity = (GuideActivity) this.target;
                if (!guideActivity.injected) {
                    guideActivity.injected = true;
                    GuideActivityInjector injector7 = (GuideActivityInjector) guideActivity.generatedComponent();
                    injector7.getClass();
                }
                return;
            }
            case 17: {
                app.mainactions.InjectingMainActivity mainActivity = (MainActivity) this.target;
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    MainActivityInjector injector8 = (MainActivityInjector) mainActivity.generatedComponent();
                    injector8.getClass();
                }
                return;
            }
            case 11: {
                InjectingCustomerMenuStyleActivity activity4 = (CustomerMenuStyleActivity) this.target;
                if (!activity4.injected) {
                    activity4.injected = true;
                    CustomerMenuStyleActivityInjector injector9 = (CustomerMenuStyleActivityInjector) activity4.generatedComponent();
                    injector9.getClass();
                }
                return;
            }
            case 10: {
                InjectingCustomerMenuActivity activity5 = (CustomerMenuActivity) this.target;
                if (!activity5.injected) {
                    activity5.injected = true;
                    CustomerMenuActivityInjector injector10 = (CustomerMenuActivityInjector) activity5.generatedComponent();
                    injector10.getClass();
                }
                return;
            }
            case 13: {
                InjectingFloatingIconStyleActivity iconStyleActivity = (FloatingIconStyleActivity) this.target;
                if (!iconStyleActivity.injected) {
                    iconStyleActivity.injected = true;
                    FloatingIconStyleActivityInjector injector11 = (FloatingIconStyleActivityInjector) iconStyleActivity.generatedComponent();
                    injector11.getClass();
                }
                return;
            }
            case 12: {
                InjectingFloatingIconSettingActivity iconSettingActivity = (FloatingIconSettingActivity) this.target;
                if (!iconSettingActivity.injected) {
                    iconSettingActivity.injected = true;
                    FloatingIconSettingActivityInjector injector12 = (FloatingIconSettingActivityInjector) iconSettingActivity.generatedComponent();
                    injector12.getClass();
                }
                return;
            }
            case 15: {
                InjectingSelectAppActivity selectAppActivity = (SelectAppActivity) this.target;
                if (!selectAppActivity.injected) {
                    selectAppActivity.injected = true;
                    SelectAppActivityInjector injector13 = (SelectAppActivityInjector) selectAppActivity.generatedComponent();
                    injector13.getClass();
                }
                return;
            }
            case 7: {
                InjectingSimilarActivity similarActivity = (SimilarActivity) this.target;
                if (!similarActivity.injected) {
                    similarActivity.injected = true;
                    SimilarActivityInjector injector14 = (SimilarActivityInjector) similarActivity.generatedComponent();
                    injector14.getClass();
                }
                return;
            }
            case 2: {
                KeepAliveLeadHolderActivity keepAliveLeadHolderActivity = (KeepAliveLeadHolderActivity) this.target;
                if (!keepAliveLeadHolderActivity.injected) {
                    keepAliveLeadHolderActivity.injected = true;
                    keepAliveLeadHolderActivity.keepAliveHelper = (KeepAliveHelper) ((ActivityComponentImpl) (KeepAliveLeadHolderActivityInjector) keepAliveLeadHolderActivity.generatedComponent()).appComponent.keepAliveHelperProvider.get();
                    return;
                }
                return;
            }
            case 21: {
                InjectingCleanEmptyActivity cleanEmptyActivity = (CleanEmptyActivity) this.target;
                if (!cleanEmptyActivity.injected) {
                    cleanEmptyActivity.injected = true;
                    CleanEmptyActivityInjector injector15 = (CleanEmptyActivityInjector) cleanEmptyActivity.generatedComponent();
                    injector15.getClass();
                }
                return;
            }
            case 6: {
                InjectingScreenRecorderSettingActivity screenRecorderSettingActivity = (ScreenRecorderSettingActivity) this.target;
                if (!screenRecorderSettingActivity.injected) {
                    screenRecorderSettingActivity.injected = true;
                    ScreenRecorderSettingActivityInjector injector16 = (ScreenRecorderSettingActivityInjector) screenRecorderSettingActivity.generatedComponent();
                    injector16.getClass();
                    return;
                }
                return;
            }
            default: {
                CyleLorBaseActivity activity6 = (CyleLorActivity) this.target;
                if (!activity6.injected) {
                    activity6.injected = true;
                    Marker injector17 = (Marker) activity6.generatedComponent();
                    injector17.getClass();
                }
                return;
            }
        }
    }
}
