/*
 * Wraps one inflated ad layout by finding eighteen child views by resource id and holding them in
 * final public fields. The root is kept privately and returned by getRoot. Callers either use one
 * of the two inflate overloads, which load the layout and end in bind, or pass an already inflated
 * tree straight to bind. bind searches the ids one at a time in a fixed order and stops at the
 * first that is not found, throwing a NullPointerException whose message ends with that id's
 * resource name. A binding object therefore only exists when every lookup returned a view.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.LowerCaseTextView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; the constructor is
 * private, so instances come only from bind.
 */
public final class LayoutAdNativeOpenBinding implements ViewBinding {
    /**
     * bind casts the passed view to ConstraintLayout only after all lookups succeed, so a root of
     * another type fails there with ClassCastException rather than on the missing-id path.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the project's LowerCaseTextView, so the view carrying this id must be that class or
     * the cast in bind throws ClassCastException.
     */
    @NonNull
    public final LowerCaseTextView adActionButton;

    @NonNull
    public final LinearLayout adChoicesLinearLayout;

    @NonNull
    public final FrameLayout adCoverContainer;

    @NonNull
    public final ImageView adCoverImageview;

    @NonNull
    public final LinearLayout adCoverMediaview;

    @NonNull
    public final TextView adDescribeTextview;

    @NonNull
    public final LinearLayout adIconContainer;

    @NonNull
    public final ImageView adIconImageview;

    @NonNull
    public final TextView adTitleTextview;

    @NonNull
    public final AppCompatImageView ivAdSign;

    @NonNull
    public final AppCompatImageView ivContinue;

    @NonNull
    public final AppCompatImageView ivLogo;

    @NonNull
    public final ConstraintLayout layoutText;

    @NonNull
    public final Space spaceMiddle;

    @NonNull
    public final Space spaceTop;

    @NonNull
    public final AppCompatTextView tvContinue;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public final AppCompatTextView tvTip;

    /**
     * Only stores references; every null check has already happened in bind before this runs,
     * which is why all parameters can be marked non-null.
     */
    private LayoutAdNativeOpenBinding(@NonNull ConstraintLayout rootView,
            @NonNull LowerCaseTextView adActionButton,
            @NonNull LinearLayout adChoicesLinearLayout, @NonNull FrameLayout adCoverContainer,
            @NonNull ImageView adCoverImageview, @NonNull LinearLayout adCoverMediaview,
            @NonNull TextView adDescribeTextview, @NonNull LinearLayout adIconContainer,
            @NonNull ImageView adIconImageview, @NonNull TextView adTitleTextview,
            @NonNull AppCompatImageView ivAdSign, @NonNull AppCompatImageView ivContinue,
            @NonNull AppCompatImageView ivLogo, @NonNull ConstraintLayout layoutText,
            @NonNull Space spaceMiddle, @NonNull Space spaceTop,
            @NonNull AppCompatTextView tvContinue, @NonNull AppCompatTextView tvName,
            @NonNull AppCompatTextView tvTip) {
        this.rootView = rootView;
        this.adActionButton = adActionButton;
        this.adChoicesLinearLayout = adChoicesLinearLayout;
        this.adCoverContainer = adCoverContainer;
        this.adCoverImageview = adCoverImageview;
        this.adCoverMediaview = adCoverMediaview;
        this.adDescribeTextview = adDescribeTextview;
        this.adIconContainer = adIconContainer;
        this.adIconImageview = adIconImageview;
        this.adTitleTextview = adTitleTextview;
        this.ivAdSign = ivAdSign;
        this.ivContinue = ivContinue;
        this.ivLogo = ivLogo;
        this.layoutText = layoutText;
        this.spaceMiddle = spaceMiddle;
        this.spaceTop = spaceTop;
        this.tvContinue = tvContinue;
        this.tvName = tvName;
        this.tvTip = tvTip;
    }

    /**
     * Returns the same instance bind received, so it is the parent tree of all the bound child
     * fields.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container and the caller must add it somewhere itself.
     */
    @NonNull
    public static LayoutAdNativeOpenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, because addView is called on it
     * with no check.
     */
    @NonNull
    public static LayoutAdNativeOpenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build layout params from the
        // parent's type while still returning the inflated view itself rather than the parent;
        // attaching is left to the explicit addView below.
        View root = inflater.inflate(R.layout.layout_ad_native_open, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if a lookup fails the view stays attached to the parent
        // when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any view tree, not only ones made by inflate, as long as every id below is found
     * under rootView and has the type it is cast to.
     */
    @NonNull
    public static LayoutAdNativeOpenBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that, after a break, it still holds the id whose
        // lookup failed.
        int id;
        // Each step assigns id before searching, and a null result breaks out past the return to
        // the error path. For example, if the first three views are found but ad_cover_imageview
        // is not, id is left at R.id.ad_cover_imageview and the exception names that id.
        missingId: {
            id = R.id.ad_action_button;
            LowerCaseTextView adActionButton = (LowerCaseTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (adActionButton == null) {
                break missingId;
            }

            id = R.id.ad_choices_linearLayout;
            LinearLayout adChoicesLinearLayout = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (adChoicesLinearLayout == null) {
                break missingId;
            }

            id = R.id.ad_cover_container;
            FrameLayout adCoverContainer = (FrameLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (adCoverContainer == null) {
                break missingId;
            }

            id = R.id.ad_cover_imageview;
            ImageView adCoverImageview = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (adCoverImageview == null) {
                break missingId;
            }

            id = R.id.ad_cover_mediaview;
            LinearLayout adCoverMediaview = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (adCoverMediaview == null) {
                break missingId;
            }

            id = R.id.ad_describe_textview;
            TextView adDescribeTextview = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (adDescribeTextview == null) {
                break missingId;
            }

            id = R.id.ad_icon_container;
            LinearLayout adIconContainer = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (adIconContainer == null) {
                break missingId;
            }

            id = R.id.ad_icon_imageview;
            ImageView adIconImageview = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (adIconImageview == null) {
                break missingId;
            }

            id = R.id.ad_title_textview;
            TextView adTitleTextview = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (adTitleTextview == null) {
                break missingId;
            }

            id = R.id.iv_ad_sign;
            AppCompatImageView ivAdSign = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivAdSign == null) {
                break missingId;
            }

            id = R.id.iv_continue;
            AppCompatImageView ivContinue = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivContinue == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            AppCompatImageView ivLogo = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.layout_text;
            ConstraintLayout layoutText = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (layoutText == null) {
                break missingId;
            }

            id = R.id.space_middle;
            Space spaceMiddle = (Space) AppUtils.findViewByIdRecursive(rootView, id);
            if (spaceMiddle == null) {
                break missingId;
            }

            id = R.id.space_top;
            Space spaceTop = (Space) AppUtils.findViewByIdRecursive(rootView, id);
            if (spaceTop == null) {
                break missingId;
            }

            id = R.id.tv_continue;
            AppCompatTextView tvContinue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvContinue == null) {
                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            AppCompatTextView tvTip = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null; the root is cast here,
            // after the searches.
            return new LayoutAdNativeOpenBinding((ConstraintLayout) rootView, adActionButton,
                    adChoicesLinearLayout, adCoverContainer, adCoverImageview, adCoverMediaview,
                    adDescribeTextview, adIconContainer, adIconImageview, adTitleTextview,
                    ivAdSign, ivContinue, ivLogo, layoutText, spaceMiddle, spaceTop, tvContinue,
                    tvName, tvTip);
        }
        // getResourceName turns the failed id into its package:type/entry name, and throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the decoded prefix with the resource name, so the exception shows
        // which view was missing.
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
