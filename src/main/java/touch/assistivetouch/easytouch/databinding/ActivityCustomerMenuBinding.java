/*
 * Gives typed access to the views of the activity_customer_menu layout so callers do not have to
 * look each one up by id. inflate builds the view tree, can add it to a parent, and always passes
 * the root to bind. bind looks up 17 child ids in a fixed order. If all are found, it returns an
 * instance; otherwise it throws, naming the first id that was not found. Every field is final and
 * set once in the private constructor, so bind is the only way an instance is made.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import touch.assistivetouch.easytouch.R;

/**
 * Immutable holder: the root and all 17 public view fields are final and assigned once, so a
 * binding stays tied to the view tree it was built from; to bind another tree, call bind or
 * inflate again.
 */
public final class ActivityCustomerMenuBinding implements ViewBinding {
    /**
     * Top view of the layout as passed to bind, already cast to ConstraintLayout; kept private so
     * callers reach it only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivConfirm;

    @NonNull
    public final AppCompatImageView ivCustomerBackground;

    @NonNull
    public final AppCompatImageView ivNext;

    @NonNull
    public final AppCompatImageView ivPre;

    @NonNull
    public final AppCompatImageView ivReset;

    @NonNull
    public final AppCompatImageView ivSwitchLayout;

    @NonNull
    public final LinearLayout llAd;

    /**
     * Declared as ConstraintLayout while rlPre is a RelativeLayout; bind casts each lookup to the
     * declared type, so the layout must keep these exact view classes.
     */
    @NonNull
    public final ConstraintLayout rlNext;

    @NonNull
    public final RelativeLayout rlPre;

    @NonNull
    public final Space spaceBottom;

    @NonNull
    public final Space spaceTop;

    @NonNull
    public final ScrollView svAd;

    @NonNull
    public final AppCompatTextView tvPageNum;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Only the reference is stored here; the adapter, page callbacks and the text of tvPageNum are
     * left to the code that uses the binding.
     */
    @NonNull
    public final ViewPager2 vpLayout;

    private ActivityCustomerMenuBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clTitle, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivConfirm,
            @NonNull AppCompatImageView ivCustomerBackground, @NonNull AppCompatImageView ivNext,
            @NonNull AppCompatImageView ivPre, @NonNull AppCompatImageView ivReset,
            @NonNull AppCompatImageView ivSwitchLayout, @NonNull LinearLayout llAd,
            @NonNull ConstraintLayout rlNext, @NonNull RelativeLayout rlPre,
            @NonNull Space spaceBottom, @NonNull Space spaceTop, @NonNull ScrollView svAd,
            @NonNull AppCompatTextView tvPageNum, @NonNull AppCompatTextView tvTitle,
            @NonNull ViewPager2 vpLayout) {
        this.rootView = rootView;
        this.clTitle = clTitle;
        this.ivBack = ivBack;
        this.ivConfirm = ivConfirm;
        this.ivCustomerBackground = ivCustomerBackground;
        this.ivNext = ivNext;
        this.ivPre = ivPre;
        this.ivReset = ivReset;
        this.ivSwitchLayout = ivSwitchLayout;
        this.llAd = llAd;
        this.rlNext = rlNext;
        this.rlPre = rlPre;
        this.spaceBottom = spaceBottom;
        this.spaceTop = spaceTop;
        this.svAd = svAd;
        this.tvPageNum = tvPageNum;
        this.tvTitle = tvTitle;
        this.vpLayout = vpLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCustomerMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, so the root gets no layout params from a parent
        // and the caller decides where it goes.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly with no check.
     */
    @NonNull
    public static ActivityCustomerMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false and the attach happens by hand on the next step, so bind
        // receives the layout's own root in both cases; with true the inflater would return the
        // parent instead.
        View root = inflater.inflate(R.layout.activity_customer_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires rootView to be the ConstraintLayout root of this layout, or the cast in the final
     * step throws ClassCastException. A view found under a listed id but of another class fails
     * its own cast in the same way, which happens before any missing-view check.
     */
    @NonNull
    public static ActivityCustomerMenuBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // Labelled block used as a forward jump: each break skips the return and lands on the
        // error path with id still holding the failed lookup. Ids are checked in alphabetical
        // order of their names, so if both iv_next and tv_title are absent, the checks stop at
        // iv_next and only that name is reported.
        missingId: {
            id = R.id.cl_title;
            ConstraintLayout clTitle = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_confirm;
            AppCompatImageView ivConfirm = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivConfirm == null) {
                break missingId;
            }

            id = R.id.iv_customer_background;
            AppCompatImageView ivCustomerBackground = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivCustomerBackground == null) {
                break missingId;
            }

            id = R.id.iv_next;
            AppCompatImageView ivNext = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_pre;
            AppCompatImageView ivPre = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivPre == null) {
                break missingId;
            }

            id = R.id.iv_reset;
            AppCompatImageView ivReset = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivReset == null) {
                break missingId;
            }

            id = R.id.iv_switch_layout;
            AppCompatImageView ivSwitchLayout = (AppCompatImageView) AppUtils.findChildViewById(rootView, id);
            if (ivSwitchLayout == null) {
                break missingId;
            }

            id = R.id.ll_ad;
            LinearLayout llAd = (LinearLayout) AppUtils.findChildViewById(rootView, id);
            if (llAd == null) {
                break missingId;
            }

            id = R.id.rl_next;
            ConstraintLayout rlNext = (ConstraintLayout) AppUtils.findChildViewById(rootView, id);
            if (rlNext == null) {
                break missingId;
            }

            id = R.id.rl_pre;
            RelativeLayout rlPre = (RelativeLayout) AppUtils.findChildViewById(rootView, id);
            if (rlPre == null) {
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

            id = R.id.tv_page_num;
            AppCompatTextView tvPageNum = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
            if (tvPageNum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vp_layout;
            ViewPager2 vpLayout = (ViewPager2) AppUtils.findChildViewById(rootView, id);
            if (vpLayout == null) {
                break missingId;
            }

            // Reached only when every lookup found its view; the root itself is not looked up,
            // only cast.
            return new ActivityCustomerMenuBinding((ConstraintLayout) rootView, clTitle, ivBack,
                    ivConfirm, ivCustomerBackground, ivNext, ivPre, ivReset, ivSwitchLayout, llAd,
                    rlNext, rlPre, spaceBottom, spaceTop, svAd, tvPageNum, tvTitle, vpLayout);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // package:type/entry name so the message can say which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails instead of returning a partly filled binding; the exception message ends with the
        // resource name found above.
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
