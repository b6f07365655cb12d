/*
 * Holds typed references to the views of the activity_debug_server layout: two buttons, seven text
 * inputs, twenty switches, a scroll view, a back image and a toolbar. Callers either inflate the
 * layout with one of the inflate methods, which both delegate to bind, or hand an already inflated
 * root to bind. bind resolves each view by id in a fixed order and returns a binding only if every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first missing id. The
 * root must be a ConstraintLayout, which serves as both the private root and the public clRoot
 * field.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

/**
 * All fields are final and assigned once in the private constructor, so each instance is tied to a
 * single inflated tree; inflating the screen again needs a new binding.
 */
public final class ActivityDebugServerBinding implements ViewBinding {
    /**
     * Same object as clRoot; it is typed as ConstraintLayout because bind casts the root view to
     * that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btuReset;

    @NonNull
    public final AppCompatButton btuSave;

    /**
     * Never looked up by id: bind casts the root itself, so this equals getRoot().
     */
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * The seven AppCompatEditText fields expose text input only; this class does no parsing or
     * range checking of what is typed into them, so any numeric handling must happen in the
     * caller.
     */
    @NonNull
    public final AppCompatEditText etCleaningMinTimeSpan;

    @NonNull
    public final AppCompatEditText etFullAdTimeSpan;

    @NonNull
    public final AppCompatEditText etJson;

    @NonNull
    public final AppCompatEditText etOpenAdLoadTimeMax;

    @NonNull
    public final AppCompatEditText etOpenAdTimeSpan;

    @NonNull
    public final AppCompatEditText etSplashMaxTime;

    @NonNull
    public final AppCompatEditText etSplashMinTime;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ScrollView svContent;

    /**
     * A SwitchCompat here, while the similarly prefixed svOpenDebugAppConfig in
     * ActivityDebugLoadAdBinding is an AppCompatTextView, so the sv prefix does not tell the view
     * type.
     */
    @NonNull
    public final SwitchCompat svOpenDebugServer;

    /**
     * The switchAd, switchCheckUpgrade and other switch fields are independent views, each bound
     * by its own id; none of them is read or wired to another field inside this class.
     */
    @NonNull
    public final SwitchCompat switchAdBanner;

    @NonNull
    public final SwitchCompat switchAdBannerSettingSub;

    @NonNull
    public final SwitchCompat switchAdBannerSplash;

    @NonNull
    public final SwitchCompat switchAdCleanBannerNative;

    @NonNull
    public final SwitchCompat switchAdCleanCardNative;

    @NonNull
    public final SwitchCompat switchAdCleanFull;

    @NonNull
    public final SwitchCompat switchAdFullHome;

    @NonNull
    public final SwitchCompat switchAdFullSplash;

    @NonNull
    public final SwitchCompat switchAdFuncChangeFull;

    @NonNull
    public final SwitchCompat switchAdNativeCardGuide;

    @NonNull
    public final SwitchCompat switchAdNativeCardHome;

    @NonNull
    public final SwitchCompat switchAdNativeCardLanguage;

    @NonNull
    public final SwitchCompat switchAdNativeFullGuide;

    @NonNull
    public final SwitchCompat switchAdOpenAd;

    @NonNull
    public final SwitchCompat switchCheckUpgradeMain;

    @NonNull
    public final SwitchCompat switchCheckUpgradeSet;

    @NonNull
    public final SwitchCompat switchFlutterBannerDark;

    @NonNull
    public final SwitchCompat switchShowRate;

    @NonNull
    public final SwitchCompat switchUpgradeTypeFlex;

    /**
     * Declared last and looked up last in bind, matching the order of the constructor parameters.
     */
    @NonNull
    public final LinearLayout toolbar;

    /**
     * Private, so only bind creates instances, after confirming every view exists; the 34
     * parameters include 20 SwitchCompat and 7 AppCompatEditText values, so swapping two of the
     * same type in the call still compiles but binds the wrong views.
     */
    private ActivityDebugServerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btuReset, @NonNull AppCompatButton btuSave,
            @NonNull ConstraintLayout clRoot, @NonNull AppCompatEditText etCleaningMinTimeSpan,
            @NonNull AppCompatEditText etFullAdTimeSpan, @NonNull AppCompatEditText etJson,
            @NonNull AppCompatEditText etOpenAdLoadTimeMax,
            @NonNull AppCompatEditText etOpenAdTimeSpan,
            @NonNull AppCompatEditText etSplashMaxTime, @NonNull AppCompatEditText etSplashMinTime,
            @NonNull AppCompatImageView ivBack, @NonNull ScrollView svContent,
            @NonNull SwitchCompat svOpenDebugServer, @NonNull SwitchCompat switchAdBanner,
            @NonNull SwitchCompat switchAdBannerSettingSub,
            @NonNull SwitchCompat switchAdBannerSplash,
            @NonNull SwitchCompat switchAdCleanBannerNative,
            @NonNull SwitchCompat switchAdCleanCardNative,
            @NonNull SwitchCompat switchAdCleanFull, @NonNull SwitchCompat switchAdFullHome,
            @NonNull SwitchCompat switchAdFullSplash, @NonNull SwitchCompat switchAdFuncChangeFull,
            @NonNull SwitchCompat switchAdNativeCardGuide,
            @NonNull SwitchCompat switchAdNativeCardHome,
            @NonNull SwitchCompat switchAdNativeCardLanguage,
            @NonNull SwitchCompat switchAdNativeFullGuide, @NonNull SwitchCompat switchAdOpenAd,
            @NonNull SwitchCompat switchCheckUpgradeMain,
            @NonNull SwitchCompat switchCheckUpgradeSet,
            @NonNull SwitchCompat switchFlutterBannerDark, @NonNull SwitchCompat switchShowRate,
            @NonNull SwitchCompat switchUpgradeTypeFlex, @NonNull LinearLayout toolbar) {
        this.rootView = rootView;
        this.btuReset = btuReset;
        this.btuSave = btuSave;
        this.clRoot = clRoot;
        this.etCleaningMinTimeSpan = etCleaningMinTimeSpan;
        this.etFullAdTimeSpan = etFullAdTimeSpan;
        this.etJson = etJson;
        this.etOpenAdLoadTimeMax = etOpenAdLoadTimeMax;
        this.etOpenAdTimeSpan = etOpenAdTimeSpan;
        this.etSplashMaxTime = etSplashMaxTime;
        this.etSplashMinTime = etSplashMinTime;
        this.ivBack = ivBack;
        this.svContent = svContent;
        this.svOpenDebugServer = svOpenDebugServer;
        this.switchAdBanner = switchAdBanner;
        this.switchAdBannerSettingSub = switchAdBannerSettingSub;
        this.switchAdBannerSplash = switchAdBannerSplash;
        this.switchAdCleanBannerNative = switchAdCleanBannerNative;
        this.switchAdCleanCardNative = switchAdCleanCardNative;
        this.switchAdCleanFull = switchAdCleanFull;
        this.switchAdFullHome = switchAdFullHome;
        this.switchAdFullSplash = switchAdFullSplash;
        this.switchAdFuncChangeFull = switchAdFuncChangeFull;
        this.switchAdNativeCardGuide = switchAdNativeCardGuide;
        this.switchAdNativeCardHome = switchAdNativeCardHome;
        this.switchAdNativeCardLanguage = switchAdNativeCardLanguage;
        this.switchAdNativeFullGuide = switchAdNativeFullGuide;
        this.switchAdOpenAd = switchAdOpenAd;
        this.switchCheckUpgradeMain = switchCheckUpgradeMain;
        this.switchCheckUpgradeSet = switchCheckUpgradeSet;
        this.switchFlutterBannerDark = switchFlutterBannerDark;
        this.switchShowRate = switchShowRate;
        this.switchUpgradeTypeFlex = switchUpgradeTypeFlex;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The same view that was inflated or passed to bind, suitable for setContentView or adding
        // to a container.
        return rootView;
    }

    @NonNull
    public static ActivityDebugServerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root receives no layout params from a container and is not
        // attached anywhere; the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugServerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, is used only to generate layout params for the root;
        // attachToRoot is false so that inflate returns the layout root and not the parent.
        View root = inflater.inflate(R.layout.activity_debug_server, parent, false);
        if (attachToParent) {
            // Attaching is done by hand here, so a non-null parent is required whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugServerBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each failed lookup breaks to the code after the block, where id still
        // holds the id that failed and is turned into a message.
        missingId: {
            id = R.id.btuReset;
            // findViewByIdRecursive is asked for the view with this id starting from rootView; a
            // null return means missing, and because lookups stop at the first failure, only one
            // missing id is reported even if several are absent.
            AppCompatButton btuReset = AppUtils.findViewByIdRecursive(rootView, id);
            if (btuReset == null) {
                break missingId;
            }

            id = R.id.btuSave;
            AppCompatButton btuSave = AppUtils.findViewByIdRecursive(rootView, id);
            if (btuSave == null) {
                break missingId;
            }

            // A cast, not a lookup, so the layout root must be a ConstraintLayout; any other root
            // type throws ClassCastException here before the remaining lookups run.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            // Each of the following blocks repeats the same pattern: record the id, look it up,
            // break on null. Inserting a new view means adding a block, a field and a constructor
            // parameter in matching positions.
            id = R.id.etCleaningMinTimeSpan;
            AppCompatEditText etCleaningMinTimeSpan = AppUtils.findViewByIdRecursive(rootView, id);
            if (etCleaningMinTimeSpan == null) {
                break missingId;
            }

            id = R.id.etFullAdTimeSpan;
            AppCompatEditText etFullAdTimeSpan = AppUtils.findViewByIdRecursive(rootView, id);
            if (etFullAdTimeSpan == null) {
                break missingId;
            }

            id = R.id.etJson;
            AppCompatEditText etJson = AppUtils.findViewByIdRecursive(rootView, id);
            if (etJson == null) {
                break missingId;
            }

            id = R.id.etOpenAdLoadTimeMax;
            AppCompatEditText etOpenAdLoadTimeMax = AppUtils.findViewByIdRecursive(rootView, id);
            if (etOpenAdLoadTimeMax == null) {
                break missingId;
            }

            id = R.id.etOpenAdTimeSpan;
            AppCompatEditText etOpenAdTimeSpan = AppUtils.findViewByIdRecursive(rootView, id);
            if (etOpenAdTimeSpan == null) {
                break missingId;
            }

            id = R.id.etSplashMaxTime;
            AppCompatEditText etSplashMaxTime = AppUtils.findViewByIdRecursive(rootView, id);
            if (etSplashMaxTime == null) {
                break missingId;
            }

            id = R.id.etSplashMinTime;
            AppCompatEditText etSplashMinTime = AppUtils.findViewByIdRecursive(rootView, id);
            if (etSplashMinTime == null) {
                break missingId;
            }

            // The resource id uses iv_back while the field is ivBack; a rename in the layout must
            // update this id reference.
            id = R.id.iv_back;
            AppCompatImageView ivBack = AppUtils.findViewByIdRecursive(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.svContent;
            ScrollView svContent = AppUtils.findViewByIdRecursive(rootView, id);
            if (svContent == null) {
                break missingId;
            }

            // The declared local type must match the actual view class in the layout, because the
            // result is assigned straight to a SwitchCompat variable.
            id = R.id.svOpenDebugServer;
            SwitchCompat svOpenDebugServer = AppUtils.findViewByIdRecursive(rootView, id);
            if (svOpenDebugServer == null) {
                break missingId;
            }

            // From here the lookups proceed through the switches in field order. For example, if
            // switchAdBannerSplash were absent, the earlier switches would resolve, then id would
            // hold R.id.switchAdBannerSplash when the block is left.
            id = R.id.switchAdBanner;
            SwitchCompat switchAdBanner = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdBanner == null) {
                break missingId;
            }

            id = R.id.switchAdBannerSettingSub;
            SwitchCompat switchAdBannerSettingSub = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdBannerSettingSub == null) {
                break missingId;
            }

            id = R.id.switchAdBannerSplash;
            SwitchCompat switchAdBannerSplash = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdBannerSplash == null) {
                break missingId;
            }

            id = R.id.switchAdCleanBannerNative;
            SwitchCompat switchAdCleanBannerNative = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdCleanBannerNative == null) {
                break missingId;
            }

            id = R.id.switchAdCleanCardNative;
            SwitchCompat switchAdCleanCardNative = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdCleanCardNative == null) {
                break missingId;
            }

            id = R.id.switchAdCleanFull;
            SwitchCompat switchAdCleanFull = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdCleanFull == null) {
                break missingId;
            }

            id = R.id.switchAdFullHome;
            SwitchCompat switchAdFullHome = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdFullHome == null) {
                break missingId;
            }

            id = R.id.switchAdFullSplash;
            SwitchCompat switchAdFullSplash = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdFullSplash == null) {
                break missingId;
            }

            id = R.id.switchAdFuncChangeFull;
            SwitchCompat switchAdFuncChangeFull = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdFuncChangeFull == null) {
                break missingId;
            }

            id = R.id.switchAdNativeCardGuide;
            SwitchCompat switchAdNativeCardGuide = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdNativeCardGuide == null) {
                break missingId;
            }

            id = R.id.switchAdNativeCardHome;
            SwitchCompat switchAdNativeCardHome = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdNativeCardHome == null) {
                break missingId;
            }

            id = R.id.switchAdNativeCardLanguage;
            SwitchCompat switchAdNativeCardLanguage = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdNativeCardLanguage == null) {
                break missingId;
            }

            id = R.id.switchAdNativeFullGuide;
            SwitchCompat switchAdNativeFullGuide = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdNativeFullGuide == null) {
                break missingId;
            }

            id = R.id.switchAdOpenAd;
            SwitchCompat switchAdOpenAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchAdOpenAd == null) {
                break missingId;
            }

            id = R.id.switchCheckUpgradeMain;
            SwitchCompat switchCheckUpgradeMain = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchCheckUpgradeMain == null) {
                break missingId;
            }

            id = R.id.switchCheckUpgradeSet;
            SwitchCompat switchCheckUpgradeSet = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchCheckUpgradeSet == null) {
                break missingId;
            }

            id = R.id.switchFlutterBannerDark;
            SwitchCompat switchFlutterBannerDark = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchFlutterBannerDark == null) {
                break missingId;
            }

            id = R.id.switchShowRate;
            SwitchCompat switchShowRate = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchShowRate == null) {
                break missingId;
            }

            // The last switch lookup; if this or the toolbar lookup fails, every earlier view was
            // found.
            id = R.id.switchUpgradeTypeFlex;
            SwitchCompat switchUpgradeTypeFlex = AppUtils.findViewByIdRecursive(rootView, id);
            if (switchUpgradeTypeFlex == null) {
                break missingId;
            }

            // Toolbar is resolved after all switches, so a layout missing both a switch and the
            // toolbar reports only the switch.
            id = R.id.toolbar;
            LinearLayout toolbar = AppUtils.findViewByIdRecursive(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; rootView is cast again for the
            // private root, and clRoot is the same instance.
            return new ActivityDebugServerBinding((ConstraintLayout) rootView, btuReset, btuSave,
                    clRoot, etCleaningMinTimeSpan, etFullAdTimeSpan, etJson, etOpenAdLoadTimeMax,
                    etOpenAdTimeSpan, etSplashMaxTime, etSplashMinTime, ivBack, svContent,
                    svOpenDebugServer, switchAdBanner, switchAdBannerSettingSub,
                    switchAdBannerSplash, switchAdCleanBannerNative, switchAdCleanCardNative,
                    switchAdCleanFull, switchAdFullHome, switchAdFullSplash,
                    switchAdFuncChangeFull, switchAdNativeCardGuide, switchAdNativeCardHome,
                    switchAdNativeCardLanguage, switchAdNativeFullGuide, switchAdOpenAd,
                    switchCheckUpgradeMain, switchCheckUpgradeSet, switchFlutterBannerDark,
                    switchShowRate, switchUpgradeTypeFlex, toolbar);
        }
        // Reached only through break: the numeric id is turned into its full name in the
        // package:type/entry form, so a missing btuSave gives a name ending in id/btuSave.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the string from AppHelper.decodeString followed by that name. A
        // NullPointerException is thrown because bind promises a non-null binding and cannot
        // return one.
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
