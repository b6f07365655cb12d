/*
 * Gives typed access to 35 views of the activity_customer_menu_style layout, among them eight
 * colour swatches, a transparency seek bar with its labels, a list and a scroll area. inflate
 * builds the view tree, can add it to a parent, and always hands the root to bind. bind looks up
 * each id in alphabetical order of its name. It then either builds the instance through the
 * private constructor or throws, naming the first id it could not find. After that, the instance
 * never changes: callers read its final fields, and getRoot returns the top ConstraintLayout. The
 * binding itself sets no listeners, text, colours or adapters.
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
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

/**
 * Immutable holder: the root and all 35 public view fields are final and assigned once in the
 * constructor, so one instance always refers to one view tree; rebinding means calling bind or
 * inflate again.
 */
public final class ActivityCustomerMenuStyleBinding implements ViewBinding {
    /**
     * Top view as passed to bind, already cast to ConstraintLayout; private, so callers reach it
     * only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ConstraintLayout clTitle;

    /**
     * First of eight FrameLayout colour swatches. Each has an AppCompatImageView partner with the
     * same colour word, such as flColorBlack with ivColorBlack, and bind requires both halves of
     * all eight pairs.
     */
    @NonNull
    public final FrameLayout flColorBlack;

    @NonNull
    public final FrameLayout flColorBlue;

    @NonNull
    public final FrameLayout flColorBrown;

    @NonNull
    public final FrameLayout flColorDullGrey;

    @NonNull
    public final FrameLayout flColorGreen;

    @NonNull
    public final FrameLayout flColorGrey;

    @NonNull
    public final FrameLayout flColorOrigen;

    @NonNull
    public final FrameLayout flColorRed;

    /**
     * Like every field here, only a reference; nothing in this class sets a background, colour,
     * visibility or click listener on it.
     */
    @NonNull
    public final FrameLayout flFloatingBackground;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivBackgroundColor;

    @NonNull
    public final AppCompatImageView ivColorBlack;

    @NonNull
    public final AppCompatImageView ivColorBlue;

    @NonNull
    public final AppCompatImageView ivColorBrown;

    @NonNull
    public final AppCompatImageView ivColorDullGrey;

    @NonNull
    public final AppCompatImageView ivColorGreen;

    @NonNull
    public final AppCompatImageView ivColorGrey;

    @NonNull
    public final AppCompatImageView ivColorOrigen;

    @NonNull
    public final AppCompatImageView ivColorRed;

    @NonNull
    public final AppCompatImageView ivConfirm;

    @NonNull
    public final AppCompatImageView ivReset;

    @NonNull
    public final AppCompatImageView ivTransparency;

    @NonNull
    public final LinearLayout llAd;

    @NonNull
    public final NestedScrollView nsvData;

    /**
     * Required together with nsvData. The binding supplies no adapter or layout manager, so the
     * caller has to set both before the list can show any items.
     */
    @NonNull
    public final RecyclerView rvData;

    /**
     * Only the seek bar is stored here; its range and progress come from the layout or from the
     * caller, as does any text shown in tvTransparencyNum.
     */
    @NonNull
    public final AppCompatSeekBar sbTransparency;

    @NonNull
    public final Space spaceBottom;

    @NonNull
    public final Space spaceTop;

    @NonNull
    public final ScrollView svAd;

    @NonNull
    public final AppCompatTextView tvBackgroundColor;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTransparency;

    @NonNull
    public final AppCompatTextView tvTransparencyNum;

    /**
     * The 36 parameters are matched by position to the call in bind. Many neighbouring parameters
     * share a type, such as the run of AppCompatImageView ones, so swapping two arguments still
     * compiles but would store the wrong views in the fields.
     */
    private ActivityCustomerMenuStyleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clTitle,
            @NonNull FrameLayout flColorBlack, @NonNull FrameLayout flColorBlue,
            @NonNull FrameLayout flColorBrown, @NonNull FrameLayout flColorDullGrey,
            @NonNull FrameLayout flColorGreen, @NonNull FrameLayout flColorGrey,
            @NonNull FrameLayout flColorOrigen, @NonNull FrameLayout flColorRed,
            @NonNull FrameLayout flFloatingBackground, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivBackgroundColor, @NonNull AppCompatImageView ivColorBlack,
            @NonNull AppCompatImageView ivColorBlue, @NonNull AppCompatImageView ivColorBrown,
            @NonNull AppCompatImageView ivColorDullGrey, @NonNull AppCompatImageView ivColorGreen,
            @NonNull AppCompatImageView ivColorGrey, @NonNull AppCompatImageView ivColorOrigen,
            @NonNull AppCompatImageView ivColorRed, @NonNull AppCompatImageView ivConfirm,
            @NonNull AppCompatImageView ivReset, @NonNull AppCompatImageView ivTransparency,
            @NonNull LinearLayout llAd, @NonNull NestedScrollView nsvData,
            @NonNull RecyclerView rvData, @NonNull AppCompatSeekBar sbTransparency,
            @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull ScrollView svAd,
            @NonNull AppCompatTextView tvBackgroundColor, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvTransparency, @NonNull AppCompatTextView tvTransparencyNum) {
        this.rootView = rootView;
        this.clBottom = clBottom;
        this.clTitle = clTitle;
        this.flColorBlack = flColorBlack;
        this.flColorBlue = flColorBlue;
        this.flColorBrown = flColorBrown;
        this.flColorDullGrey = flColorDullGrey;
        this.flColorGreen = flColorGreen;
        this.flColorGrey = flColorGrey;
        this.flColorOrigen = flColorOrigen;
        this.flColorRed = flColorRed;
        this.flFloatingBackground = flFloatingBackground;
        this.ivBack = ivBack;
        this.ivBackgroundColor = ivBackgroundColor;
        this.ivColorBlack = ivColorBlack;
        this.ivColorBlue = ivColorBlue;
        this.ivColorBrown = ivColorBrown;
        this.ivColorDullGrey = ivColorDullGrey;
        this.ivColorGreen = ivColorGreen;
        this.ivColorGrey = ivColorGrey;
        this.ivColorOrigen = ivColorOrigen;
        this.ivColorRed = ivColorRed;
        this.ivConfirm = ivConfirm;
        this.ivReset = ivReset;
        this.ivTransparency = ivTransparency;
        this.llAd = llAd;
        this.nsvData = nsvData;
        this.rvData = rvData;
        this.sbTransparency = sbTransparency;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.svAd = svAd;
        this.tvBackgroundColor = tvBackgroundColor;
        this.tvTitle = tvTitle;
        this.tvTransparency = tvTransparency;
        this.tvTransparencyNum = tvTransparencyNum;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerMenuStyleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root gets no layout params from a parent
        // and the caller chooses where to add it.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since parent.addView is called on it
     * without a check.
     */
    @NonNull
    public static ActivityCustomerMenuStyleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach off and attaches manually afterwards, so bind receives the
        // layout's own root either way; letting the inflater attach would make it return the
        // parent instead.
        View root = inflater.inflate(R.layout.activity_customer_menu_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be the ConstraintLayout root of this layout; the cast in the final step
     * throws ClassCastException otherwise. A view found under one of the ids but of a different
     * class fails its cast before the null check runs.
     */
    @NonNull
    public static ActivityCustomerMenuStyleBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Labelled block used as a forward jump: a break skips the return and reaches the error
        // path with id still set to the failed lookup. Because the ids run in alphabetical order
        // of their names, a layout missing both fl_color_green and tv_title reports only
        // fl_color_green, since that check comes first.
        missingId: {
            id = R.id.cl_bottom;
            ConstraintLayout clBottom = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.cl_title;
            ConstraintLayout clTitle = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            // The eight swatch frames come first, followed later by the eight image views with the
            // same colour words, so a missing frame is reported before a missing image view of the
            // same colour.
            id = R.id.fl_color_black;
            FrameLayout flColorBlack = (FrameLayout) AppUtils.findChildViewById(rootView, id);
            if (flColorBlack == null) {
                break missingId;
            }

            id = R.id.fl_color_blue;
            FrameLayout flColorBlue = (FrameLayout) AppUtils.findChildViewById(rootView, id);
            if (flColorBlue == null) {
                break missingId;
            }

            id = R.id.fl_color_brown;
            FrameLayout flColorBrown = (FrameLayout) AppUtils.findChildViewById(rootView, id);
            if (flColorBrown == null) {
                break missingId;
            }

            id = R.id.fl_color_dull_grey;
            FrameLayout flColorDullGrey = (FrameLayout) AppUtils.findChildViewById(rootView, id);
            if (flColorDullGrey == null) {
                break missingId;
            }

            id = R.id.fl_color_green;
            FrameLayout flColorGreen = (FrameLayout) AppUtils.findChildViewById(rootView, id);
            if (flColorGreen == null) {
                break missingId;
            }

            id = R.id.fl_color_grey;
            FrameLayout flColorGrey = (FrameLayout) AppUtils.findChildViewById(rootView, id);
            if (flColorGrey == null) {
                break missingId;
            }

            id = R.id.fl_color_origen;
            FrameLayout flColorOrigen = (FrameLayout) AppUtils.findChildViewById(rootView, id);
            if (flColorOrigen == null) {
                break missingId;
            }

            id = R.id.fl_color_red;
            FrameLayout flColorRed = (FrameLayout) AppUtils.findChildViewById(rootView, id);
            if (flColorRed == null) {
                break missingId;
            }

            id = R.id.fl_floating_background;
            FrameLayout flFloatingBackground = (FrameLayout) AppUtils.findChildViewById(rootView, id);
            if (flFloatingBackground == null) {
                break missingId;
            }

            // R.id constants are app-wide: iv_back, iv_confirm, iv_reset, ll_ad, sv_ad, space_top,
            // space_bottom, cl_title and tv_title are the same values ActivityCustomerMenuBinding
            // looks up, so which views are found depends only on the rootView passed in.
            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_background_color;
            AppCompatImageView ivBackgroundColor = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivBackgroundColor == null) {
                break missingId;
            }

            id = R.id.iv_color_black;
            AppCompatImageView ivColorBlack = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivColorBlack == null) {
                break missingId;
            }

            id = R.id.iv_color_blue;
            AppCompatImageView ivColorBlue = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivColorBlue == null) {
                break missingId;
            }

            id = R.id.iv_color_brown;
            AppCompatImageView ivColorBrown = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivColorBrown == null) {
                break missingId;
            }

            id = R.id.iv_color_dull_grey;
            AppCompatImageView ivColorDullGrey = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivColorDullGrey == null) {
                break missingId;
            }

            id = R.id.iv_color_green;
            AppCompatImageView ivColorGreen = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivColorGreen == null) {
                break missingId;
            }

            id = R.id.iv_color_grey;
            AppCompatImageView ivColorGrey = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivColorGrey == null) {
                break missingId;
            }

            id = R.id.iv_color_origen;
            AppCompatImageView ivColorOrigen = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivColorOrigen == null) {
                break missingId;
            }

            id = R.id.iv_color_red;
            AppCompatImageView ivColorRed = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivColorRed == null) {
                break missingId;
            }

            id = R.id.iv_confirm;
            AppCompatImageView ivConfirm = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.iv_reset;
            AppCompatImageView ivReset = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }

            id = R.id.iv_transparency;
            AppCompatImageView ivTransparency = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivTransparency == null) {
                break missingId;
            }

            id = R.id.ll_ad;
            LinearLayout llAd = (LinearLayout) AppUtils.findChildViewById(rootView, id);
            if (llAd == null) {
                break missingId;
            }

            id = R.id.nsv_data;
            NestedScrollView nsvData = (NestedScrollView) AppUtils.findChildViewById(rootView, id);
            if (nsvData == null) {
                break missingId;
            }

            // Looked up like any other view; the binding does not check that it sits inside
            // nsvData, only that the id exists under rootView.
            id = R.id.rv_data;
            RecyclerView rvData = (RecyclerView) AppUtils.findChildViewById(rootView, id);
            if (rvData == null) {
                break missingId;
            }

            id = R.id.sb_transparency;
            AppCompatSeekBar sbTransparency = (AppCompatSeekBar) AppUtils.findChildViewById(rootView, id);
            if (sbTransparency == null) {
                break missingId;
            }

            id = R.id.space_bottom;
            Space spaceBottom = (Space) AppUtils.findChildViewById(rootView, id);
            if (spaceBottom == null) {
                break missingId;
            }

            id = R.id.space_top;
            Space spaceTop = (Space) AppUtils.findChildViewById(rootView, id);
            if (spaceTop == null) {
                break missingId;
            }

            id = R.id.sv_ad;
            ScrollView svAd = (ScrollView) AppUtils.findChildViewById(rootView, id);
            if (svAd == null) {
                break missingId;
            }

            id = R.id.tv_background_color;
            AppCompatTextView tvBackgroundColor = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
            if (tvBackgroundColor == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_transparency;
            AppCompatTextView tvTransparency = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
            if (tvTransparency == null) {
                break missingId;
            }

            // Last lookup; tv_transparency_num sorts after tv_transparency, which keeps the
            // alphabetical order that decides which id a failure reports.
            id = R.id.tv_transparency_num;
            AppCompatTextView tvTransparencyNum = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
            if (tvTransparencyNum == null) {
                break missingId;
            }

            // Reached only when all 35 lookups returned non-null; the argument order must match
            // the constructor parameters one by one.
            return new ActivityCustomerMenuStyleBinding((ConstraintLayout) rootView, clBottom,
                    clTitle, flColorBlack, flColorBlue, flColorBrown, flColorDullGrey, flColorGreen,
                    flColorGrey, flColorOrigen, flColorRed, flFloatingBackground, ivBack,
                    ivBackgroundColor, ivColorBlack, ivColorBlue, ivColorBrown, ivColorDullGrey,
                    ivColorGreen, ivColorGrey, ivColorOrigen, ivColorRed, ivConfirm, ivReset,
                    ivTransparency, llAd, nsvData, rvData, sbTransparency, spaceBottom, spaceTop,
                    svAd, tvBackgroundColor, tvTitle, tvTransparency, tvTransparencyNum);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails instead of returning a partly filled binding; the exception message ends with the
        // resource name found above.
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
