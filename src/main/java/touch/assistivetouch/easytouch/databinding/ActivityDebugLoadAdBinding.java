/*
 * Holds typed references to the views of the activity_debug_load_ad layout, so callers can reach
 * them without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root straight to bind. bind looks
 * up each required view by id in a fixed order. It then either builds the binding with all of them
 * or throws a NullPointerException naming the first id it could not find. The root itself must be
 * a ConstraintLayout, and it is reachable both through getRoot and through the clRoot field.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

/**
 * Every field is final and set once in the private constructor, so a binding stays tied to the
 * view tree it was bound to; a freshly inflated tree needs a new instance from bind or inflate.
 */
public final class ActivityDebugLoadAdBinding implements ViewBinding {
    /**
     * Same object as clRoot; it is typed as ConstraintLayout because bind casts the root to that
     * type before passing it in.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btuBiddingAd;

    /**
     * Not looked up by id: bind casts the root view itself, so this field and getRoot return the
     * same instance.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * Like every public view field, this is never null in a returned binding, because bind throws
     * instead of building one when a lookup fails.
     */
    @NonNull
    public final AppCompatEditText etJson;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final ScrollView svContent;

    @NonNull
    public final AppCompatTextView svOpenDebugAppConfig;

    @NonNull
    public final LinearLayout toolbar;

    /**
     * The tvForceLoad, tvLoad and tvReuseLoad text views are separate views, each resolved by its
     * own id, so adding or removing one in the layout must be matched in the field list, the
     * constructor and bind.
     */
    @NonNull
    public final AppCompatTextView tvForceLoadCleanFullAd;

    @NonNull
    public final AppCompatTextView tvForceLoadFuncChangeFullAd;

    @NonNull
    public final AppCompatTextView tvForceLoadMainFullAd;

    @NonNull
    public final AppCompatTextView tvForceLoadSplashFullAd;

    @NonNull
    public final AppCompatTextView tvLoadCleanFullAd;

    @NonNull
    public final AppCompatTextView tvLoadFuncChangeFullAd;

    @NonNull
    public final AppCompatTextView tvLoadMainFullAd;

    @NonNull
    public final AppCompatTextView tvLoadOpenAd;

    @NonNull
    public final AppCompatTextView tvLoadSplashFullAd;

    @NonNull
    public final AppCompatTextView tvReuseLoadCleanFullAd;

    @NonNull
    public final AppCompatTextView tvReuseLoadFuncChangeFullAd;

    @NonNull
    public final AppCompatTextView tvReuseLoadMainFullAd;

    @NonNull
    public final AppCompatTextView tvReuseLoadSplashFullAd;

    /**
     * Private, so instances come only from bind, which passes a checked non-null view for each
     * parameter; most parameters share the AppCompatTextView type, so a swapped pair in the call
     * would still compile and silently bind the wrong views.
     */
    private ActivityDebugLoadAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btuBiddingAd, @NonNull ConstraintLayout clRoot,
            @NonNull AppCompatEditText etJson, @NonNull AppCompatImageView ivBack,
            @NonNull ScrollView svContent, @NonNull AppCompatTextView svOpenDebugAppConfig,
            @NonNull LinearLayout toolbar, @NonNull AppCompatTextView tvForceLoadCleanFullAd,
            @NonNull AppCompatTextView tvForceLoadFuncChangeFullAd,
            @NonNull AppCompatTextView tvForceLoadMainFullAd,
            @NonNull AppCompatTextView tvForceLoadSplashFullAd,
            @NonNull AppCompatTextView tvLoadCleanFullAd,
            @NonNull AppCompatTextView tvLoadFuncChangeFullAd,
            @NonNull AppCompatTextView tvLoadMainFullAd, @NonNull AppCompatTextView tvLoadOpenAd,
            @NonNull AppCompatTextView tvLoadSplashFullAd,
            @NonNull AppCompatTextView tvReuseLoadCleanFullAd,
            @NonNull AppCompatTextView tvReuseLoadFuncChangeFullAd,
            @NonNull AppCompatTextView tvReuseLoadMainFullAd,
            @NonNull AppCompatTextView tvReuseLoadSplashFullAd) {
        this.rootView = rootView;
        this.btuBiddingAd = btuBiddingAd;
        this.clRoot = clRoot;
        this.etJson = etJson;
        this.ivBack = ivBack;
        this.svContent = svContent;
        this.svOpenDebugAppConfig = svOpenDebugAppConfig;
        this.toolbar = toolbar;
        this.tvForceLoadCleanFullAd = tvForceLoadCleanFullAd;
        this.tvForceLoadFuncChangeFullAd = tvForceLoadFuncChangeFullAd;
        this.tvForceLoadMainFullAd = tvForceLoadMainFullAd;
        this.tvForceLoadSplashFullAd = tvForceLoadSplashFullAd;
        this.tvLoadCleanFullAd = tvLoadCleanFullAd;
        this.tvLoadFuncChangeFullAd = tvLoadFuncChangeFullAd;
        this.tvLoadMainFullAd = tvLoadMainFullAd;
        this.tvLoadOpenAd = tvLoadOpenAd;
        this.tvLoadSplashFullAd = tvLoadSplashFullAd;
        this.tvReuseLoadCleanFullAd = tvReuseLoadCleanFullAd;
        this.tvReuseLoadFuncChangeFullAd = tvReuseLoadFuncChangeFullAd;
        this.tvReuseLoadMainFullAd = tvReuseLoadMainFullAd;
        this.tvReuseLoadSplashFullAd = tvReuseLoadSplashFullAd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The view that was inflated or handed to bind, ready for setContentView or for adding to
        // a container.
        return rootView;
    }

    @NonNull
    public static ActivityDebugLoadAdBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and nothing is attached,
        // so the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDebugLoadAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching, so the parent only supplies layout params
        // for the root and inflate returns the layout root rather than the parent; attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.activity_debug_load_ad, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, since addView is called
            // on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDebugLoadAdBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failed lookup breaks out past the return, and id still holds the id
        // being searched for, which the code after the block turns into the error message.
        missingId: {
            id = R.id.btuBiddingAd;
            // findViewByIdRecursive is asked for the view with this id starting from rootView, and
            // a null result counts as missing; lookups run in this fixed order, so when several
            // views are absent only the first one in this order is reported.
            AppCompatButton btuBiddingAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (btuBiddingAd == null) {
                break missingId;
            }

            // A cast rather than a lookup, so the layout root must be a ConstraintLayout or this
            // line throws ClassCastException; no id check applies to it.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.etJson;
            AppCompatEditText etJson = AppUtils.findViewByIdRecursive(rootView, id);
            if (etJson == null) {
                break missingId;
            }

            // The resource id is iv_back while the field is ivBack, so renaming the view in the
            // layout means changing this reference too.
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

            id = R.id.svOpenDebugAppConfig;
            AppCompatTextView svOpenDebugAppConfig = AppUtils.findViewByIdRecursive(rootView, id);
            if (svOpenDebugAppConfig == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = AppUtils.findViewByIdRecursive(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvForceLoadCleanFullAd;
            AppCompatTextView tvForceLoadCleanFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvForceLoadCleanFullAd == null) {
                break missingId;
            }

            id = R.id.tvForceLoadFuncChangeFullAd;
            AppCompatTextView tvForceLoadFuncChangeFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvForceLoadFuncChangeFullAd == null) {
                break missingId;
            }

            id = R.id.tvForceLoadMainFullAd;
            AppCompatTextView tvForceLoadMainFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvForceLoadMainFullAd == null) {
                break missingId;
            }

            id = R.id.tvForceLoadSplashFullAd;
            AppCompatTextView tvForceLoadSplashFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvForceLoadSplashFullAd == null) {
                break missingId;
            }

            id = R.id.tvLoadCleanFullAd;
            AppCompatTextView tvLoadCleanFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvLoadCleanFullAd == null) {
                break missingId;
            }

            id = R.id.tvLoadFuncChangeFullAd;
            AppCompatTextView tvLoadFuncChangeFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvLoadFuncChangeFullAd == null) {
                break missingId;
            }

            id = R.id.tvLoadMainFullAd;
            AppCompatTextView tvLoadMainFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvLoadMainFullAd == null) {
                break missingId;
            }

            id = R.id.tvLoadOpenAd;
            AppCompatTextView tvLoadOpenAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvLoadOpenAd == null) {
                break missingId;
            }

            id = R.id.tvLoadSplashFullAd;
            AppCompatTextView tvLoadSplashFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvLoadSplashFullAd == null) {
                break missingId;
            }

            id = R.id.tvReuseLoadCleanFullAd;
            AppCompatTextView tvReuseLoadCleanFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvReuseLoadCleanFullAd == null) {
                break missingId;
            }

            id = R.id.tvReuseLoadFuncChangeFullAd;
            AppCompatTextView tvReuseLoadFuncChangeFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvReuseLoadFuncChangeFullAd == null) {
                break missingId;
            }

            id = R.id.tvReuseLoadMainFullAd;
            AppCompatTextView tvReuseLoadMainFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvReuseLoadMainFullAd == null) {
                break missingId;
            }

            id = R.id.tvReuseLoadSplashFullAd;
            AppCompatTextView tvReuseLoadSplashFullAd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvReuseLoadSplashFullAd == null) {
                break missingId;
            }

            // Reached only when all lookups succeed; rootView is cast again for the private root
            // field, and the argument order must mirror the constructor's parameter order.
            return new ActivityDebugLoadAdBinding((ConstraintLayout) rootView, btuBiddingAd,
                    clRoot, etJson, ivBack, svContent, svOpenDebugAppConfig, toolbar,
                    tvForceLoadCleanFullAd, tvForceLoadFuncChangeFullAd, tvForceLoadMainFullAd,
                    tvForceLoadSplashFullAd, tvLoadCleanFullAd, tvLoadFuncChangeFullAd,
                    tvLoadMainFullAd, tvLoadOpenAd, tvLoadSplashFullAd, tvReuseLoadCleanFullAd,
                    tvReuseLoadFuncChangeFullAd, tvReuseLoadMainFullAd, tvReuseLoadSplashFullAd);
        }
        // Reached only through break; the numeric id becomes its full resource name in the
        // package:type/entry form, so a missing etJson gives a name ending in id/etJson.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the string returned by AppHelper.decodeString followed by that resource
        // name.
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
