/*
 * Binds the activity_clean_empty layout to typed fields: a root ConstraintLayout with a back icon,
 * a title, an ad scroll area and a frame, plus an included layout that gets its own nested
 * CleanEmptyBinding. inflate creates the tree and hands its root to bind. bind resolves the ids in
 * order and throws, naming the first id it cannot find.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ActivityCleanEmptyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final FrameLayout emptyFl;

    /**
     * A nested binding for the layout included under empty_in, not a raw view; callers reach that
     * layout's children through this object.
     */
    @NonNull
    public final CleanEmptyBinding emptyIn;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final LinearLayout llCleanEmptyAd;

    @NonNull
    public final ScrollView svAd;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only bind calls this, after every lookup has succeeded, so each field is non-null.
     */
    private ActivityCleanEmptyBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRoot, @NonNull FrameLayout emptyFl,
            @NonNull CleanEmptyBinding emptyIn, @NonNull AppCompatImageView ivBack,
            @NonNull LinearLayout llCleanEmptyAd, @NonNull ScrollView svAd,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.emptyFl = emptyFl;
        this.emptyIn = emptyIn;
        this.ivBack = ivBack;
        this.llCleanEmptyAd = llCleanEmptyAd;
        this.svAd = svAd;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCleanEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCleanEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false, so inflate returns the inflated root rather than the parent; the
        // root is added below, and parent must then be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_clean_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCleanEmptyBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception below.
        int id;
        missingId: {
            // The root is used as-is; a root that is not a ConstraintLayout fails this cast before
            // any lookup runs.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.empty_fl;
            FrameLayout emptyFl = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (emptyFl == null) {
                break missingId;
            }

            id = R.id.empty_in;
            // Found first as a plain View, so a missing include is caught here under its own id.
            // Only then is it passed to CleanEmptyBinding.bind, which resolves the included
            // children before iv_back is checked.
            View emptyIn = AppUtils.findViewByIdRecursive(rootView, id);
            if (emptyIn == null) {
                break missingId;
            }
            CleanEmptyBinding binding_emptyIn = CleanEmptyBinding.bind(emptyIn);

            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ll_clean_empty_ad;
            LinearLayout llCleanEmptyAd = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (llCleanEmptyAd == null) {
                break missingId;
            }

            id = R.id.sv_ad;
            ScrollView svAd = (ScrollView) AppUtils.findViewByIdRecursive(rootView, id);
            if (svAd == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ActivityCleanEmptyBinding((ConstraintLayout) rootView, clRoot, emptyFl,
                    binding_emptyIn, ivBack, llCleanEmptyAd, svAd, tvTitle);
        }
        // id holds the first failing lookup. For example, if ll_clean_empty_ad is missing,
        // empty_fl, empty_in and iv_back were found, and the message names ll_clean_empty_ad.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
