/*
 * Performs the per-activity setup that runs when an activity's context becomes available. Each
 * instance pairs one AppCompatActivity with an integer kind, and onContextAvailable switches on
 * that kind. Kind 14 attaches the AppCompat delegate and restores its saved state, and kinds 18,
 * 19 and 20 call the activity's own inject(). Every other kind from 0 to 21 casts the target to
 * one concrete activity, sets its injected flag once and looks up its generated component; kind 2
 * also fills a settings field. Any kind outside 0 to 21 falls to the default branch, and because
 * every branch casts target, the kind must match the target's runtime class or a
 * ClassCastException is thrown when the callback fires.
 */
package app.inject;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.clean.InjectingCleanActivity;
import app.custommenu.InjectingCustomerMenuActivity;
import app.di.ViewModelComponent;
import app.emptyclean.InjectingCleanEmptyActivity;
import app.guide.InjectingGuideActivity;
import app.prefs.SettingsStore;
import app.iconsetting.InjectingFloatingIconSettingActivity;
import app.iconstyle.InjectingFloatingIconStyleActivity;
import app.cylelor.Marker;
import app.cylelor.CyleLorBaseActivity;
import app.menustyle.InjectingCustomerMenuStyleActivity;
import app.recorder.InjectingScreenRecorderSettingActivity;
import app.selectapp.InjectingSelectAppActivity;
import app.similar.InjectingSimilarActivity;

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
    /**
     * Selects the branch in onContextAvailable. It is not checked against target, so a kind that
     * names a different activity class is only detected by the cast inside that branch.
     */
    public final int kind;
    /**
     * The activity the setup is applied to; each branch casts it to the class that branch expects.
     */
    public final AppCompatActivity target;

    /**
     * Stores both values without validation. InjectableActivity, for example, passes itself as a
     * MediaPreviewActivity with kind 0 and registers the result as a context-available listener.
     */
    public ActivityInjector(AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Called by the activity's context-aware helper with the now-available context, which no
     * branch uses. Every branch returns right after its work, so exactly one branch runs per call.
     */
    @Override
    public final void onContextAvailable(Context context) {
        // Case order does not matter: the cases cover 0 through 21 once each, and every other
        // value reaches default.
        switch (kind) {
            case 14: {
                AppCompatActivity activity = this.target;
                // Kind 14 works on any AppCompatActivity, since no subclass cast is made.
                AppCompatDelegate delegate = activity.getDelegate();
                // Installs the delegate as the inflater's factory unless one is installed already.
                delegate.installViewFactory();
                // consumeRestoredStateForKey returns the Bundle saved under "androidx:appcompat"
                // and removes it, or null when nothing was restored, as on a first launch. The
                // delegate's onCreate receives that Bundle only after the view factory is
                // installed, so the factory is in place before the delegate starts.
                delegate.onCreate(activity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                return;
            }
            case 16: {
                // Pattern shared by most branches: the flag check turns repeated dispatches into
                // no-ops. The flag is set before the component lookup, so if generatedComponent
                // throws, a later dispatch will not try again.
                InjectingCleanActivity activity = (CleanActivity) this.target;
                if (!activity.injected) {
                    activity.injected = true;
                    // The cast requires the component to be a ViewModelComponent; a different type
                    // throws ClassCastException.
                    ViewModelComponent component = (ViewModelComponent) activity.generatedComponent();
                    // getClass() is called only to dereference the component: a null component
                    // throws NullPointerException here, and nothing is read from it.
                    component.getClass();
                }
                return;
            }
            case 5: {
                app.cleanup.InjectingFileRemoveActivity fileRemoveActivity = (FileRemoveActivity) this.target;
                if (!fileRemoveActivity.injected) {
                    fileRemoveActivity.injected = true;
                    ViewModelComponent injector = (ViewModelComponent) fileRemoveActivity.generatedComponent();
                    injector.getClass();
                }
                return;
            }
            case 4: {
                // Kind 4 handles PermissionControlActivity through its app.brivanix.BaseActivity
                // type, whose injected flag and generatedComponent are used.
                app.brivanix.BaseActivity activity2 = (PermissionControlActivity) this.target;
                if (!activity2.injected) {
                    activity2.injected = true;
                    ViewModelComponent injector2 = (ViewModelComponent) activity2.generatedComponent();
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
                    ViewModelComponent injector3 = (ViewModelComponent) languageSelectActivity.generatedComponent();
                    injector3.getClass();
                }
                return;
            }
            case 1: {
                app.settings.InjectingSettingActivity settingsActivity2 = (SettingActivity) this.target;
                if (!settingsActivity2.injected) {
                    settingsActivity2.injected = true;
                    ViewModelComponent injector4 = (ViewModelComponent) settingsActivity2.generatedComponent();
                    injector4.getClass();
                }
                return;
            }
            case 0: {
                // Kind 0 is the kind InjectableActivity registers. The injected flag and
                // generatedComponent used here are the ones declared there, so the component
                // provider is created lazily on this first call.
                InjectableActivity activity3 = (MediaPreviewActivity) this.target;
                if (!activity3.injected) {
                    activity3.injected = true;
                    ViewModelComponent injector5 = (ViewModelComponent) activity3.generatedComponent();
                    injector5.getClass();
                }
                return;
            }
            case 8: {
                app.splash.InjectingSplashActivity splashActivity = (SplashActivity) this.target;
                if (!splashActivity.injected) {
                    splashActivity.injected = true;
                    ViewModelComponent injector6 = (ViewModelComponent) splashActivity.generatedComponent();
                    injector6.getClass();
                }
                return;
            }
            case 9: {
                InjectingGuideActivity guideActivity = (GuideActivity) this.target;
                if (!guideActivity.injected) {
                    guideActivity.injected = true;
                    ViewModelComponent injector7 = (ViewModelComponent) guideActivity.generatedComponent();
                    injector7.getClass();
                }
                return;
            }
            case 17: {
                app.mainactions.InjectingMainActivity mainActivity = (MainActivity) this.target;
                if (!mainActivity.injected) {
                    mainActivity.injected = true;
                    ViewModelComponent injector8 = (ViewModelComponent) mainActivity.generatedComponent();
                    injector8.getClass();
                }
                return;
            }
            case 11: {
                InjectingCustomerMenuStyleActivity activity4 = (CustomerMenuStyleActivity) this.target;
                if (!activity4.injected) {
                    activity4.injected = true;
                    ViewModelComponent injector9 = (ViewModelComponent) activity4.generatedComponent();
                    injector9.getClass();
                }
                return;
            }
            case 10: {
                InjectingCustomerMenuActivity activity5 = (CustomerMenuActivity) this.target;
                if (!activity5.injected) {
                    activity5.injected = true;
                    ViewModelComponent injector10 = (ViewModelComponent) activity5.generatedComponent();
                    injector10.getClass();
                }
                return;
            }
            case 13: {
                InjectingFloatingIconStyleActivity iconStyleActivity = (FloatingIconStyleActivity) this.target;
                if (!iconStyleActivity.injected) {
                    iconStyleActivity.injected = true;
                    ViewModelComponent injector11 = (ViewModelComponent) iconStyleActivity.generatedComponent();
                    injector11.getClass();
                }
                return;
            }
            case 12: {
                InjectingFloatingIconSettingActivity iconSettingActivity = (FloatingIconSettingActivity) this.target;
                if (!iconSettingActivity.injected) {
                    iconSettingActivity.injected = true;
                    ViewModelComponent injector12 = (ViewModelComponent) iconSettingActivity.generatedComponent();
                    injector12.getClass();
                }
                return;
            }
            case 15: {
                InjectingSelectAppActivity selectAppActivity = (SelectAppActivity) this.target;
                if (!selectAppActivity.injected) {
                    selectAppActivity.injected = true;
                    ViewModelComponent injector13 = (ViewModelComponent) selectAppActivity.generatedComponent();
                    injector13.getClass();
                }
                return;
            }
            case 7: {
                InjectingSimilarActivity similarActivity = (SimilarActivity) this.target;
                if (!similarActivity.injected) {
                    similarActivity.injected = true;
                    ViewModelComponent injector14 = (ViewModelComponent) similarActivity.generatedComponent();
                    injector14.getClass();
                }
                return;
            }
            case 2: {
                KeepAliveLeadHolderActivity keepAliveLeadHolderActivity = (KeepAliveLeadHolderActivity) this.target;
                if (!keepAliveLeadHolderActivity.injected) {
                    keepAliveLeadHolderActivity.injected = true;
                    // Kind 2 is the only branch that stores something from the component. It reads
                    // the app component's settings repository provider, casts the value to
                    // SettingsStore and assigns it to keepAliveHelper, once, while the flag is
                    // still false.
                    keepAliveLeadHolderActivity.keepAliveHelper = (SettingsStore) ((ViewModelComponent) keepAliveLeadHolderActivity.generatedComponent()).appComponent.settingsRepositoryProvider.get();
                    return;
                }
                return;
            }
            case 21: {
                InjectingCleanEmptyActivity cleanEmptyActivity = (CleanEmptyActivity) this.target;
                if (!cleanEmptyActivity.injected) {
                    cleanEmptyActivity.injected = true;
                    ViewModelComponent injector15 = (ViewModelComponent) cleanEmptyActivity.generatedComponent();
                    injector15.getClass();
                }
                return;
            }
            case 6: {
                InjectingScreenRecorderSettingActivity screenRecorderSettingActivity = (ScreenRecorderSettingActivity) this.target;
                if (!screenRecorderSettingActivity.injected) {
                    screenRecorderSettingActivity.injected = true;
                    ViewModelComponent injector16 = (ViewModelComponent) screenRecorderSettingActivity.generatedComponent();
                    injector16.getClass();
                    return;
                }
                return;
            }
            default: {
                // Every kind outside 0 to 21, including negative values, lands here and casts
                // target to CyleLorActivity.
                CyleLorBaseActivity activity6 = (CyleLorActivity) this.target;
                if (!activity6.injected) {
                    activity6.injected = true;
                    // Unlike the other branches, this one casts the component to Marker rather
                    // than ViewModelComponent. getClass() again only throws on null.
                    Marker injector17 = (Marker) activity6.generatedComponent();
                    injector17.getClass();
                }
                return;
            }
        }
    }
}
