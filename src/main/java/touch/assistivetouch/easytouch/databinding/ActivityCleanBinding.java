/*
 * Binds the views of the activity_clean layout to typed final fields, so callers reach them
 * without repeated lookups. Both inflate overloads create the view tree and pass its root to bind.
 * bind resolves every id in a fixed order and builds the binding only when all of them are found;
 * otherwise it throws, naming the first id that was missing. The root must be a ConstraintLayout,
 * and clRoot and getRoot() both hold that same root view.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.views.ButtonEmphasizeViewGroup;

/**
 * Instances come only from bind, because the constructor is private, and every public field is
 * non-null once an instance exists; the fields are set once and never reassigned.
 */
public final class ActivityCleanBinding implements ViewBinding {
    /**
     * Root of the inflated tree; it is kept private and returned through getRoot to satisfy
     * ViewBinding.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Resolved from barrier_rv; a Barrier is a ConstraintLayout helper, not a drawn widget.
     */
    @NonNull
    public final Barrier barrierRv;

    /**
     * Container for the large video row. The screenshot and similar rows follow the same naming,
     * each with a cl container, an iv icon, an ivNext icon, a lottie load animation, a tv label
     * and a tvValue text.
     */
    @NonNull
    public final ConstraintLayout clLargeVideo;

    /**
     * Groups with ivPermissionAccess and tvPermissionTip further down; all three are resolved by
     * id like the rest.
     */
    @NonNull
    public final ConstraintLayout clPermissionAccess;

    /**
     * Not a separate child view: bind stores the root view itself here, so this is the same object
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ConstraintLayout clScreenshot;

    @NonNull
    public final ConstraintLayout clSimilar;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivLargeVideo;

    @NonNull
    public final AppCompatImageView ivLargeVideoNext;

    @NonNull
    public final AppCompatImageView ivPermissionAccess;

    @NonNull
    public final AppCompatImageView ivScreenshot;

    @NonNull
    public final AppCompatImageView ivScreenshotNext;

    @NonNull
    public final AppCompatImageView ivSimilar;

    @NonNull
    public final AppCompatImageView ivSimilarNext;

    /**
     * These two LinearLayouts and the ScrollView svAd are held only as containers; nothing in this
     * class adds content to them.
     */
    @NonNull
    public final LinearLayout llCleanMainAd;

    @NonNull
    public final LinearLayout llCleanMainBannerAd;

    /**
     * One animation view per row; the binding only holds them, and starting or stopping playback
     * is left to callers.
     */
    @NonNull
    public final LottieAnimationView lottieLargeVideoLoad;

    @NonNull
    public final LottieAnimationView lottieScreenshotLoad;

    @NonNull
    public final LottieAnimationView lottieSimilarLoad;

    @NonNull
    public final ScrollView svAd;

    @NonNull
    public final AppCompatTextView tvGo;

    @NonNull
    public final AppCompatTextView tvLargeVideo;

    @NonNull
    public final AppCompatTextView tvLargeVideoValue;

    @NonNull
    public final AppCompatTextView tvPermissionTip;

    @NonNull
    public final AppCompatTextView tvScreenshot;

    @NonNull
    public final AppCompatTextView tvScreenshotValue;

    @NonNull
    public final AppCompatTextView tvSimilar;

    @NonNull
    public final AppCompatTextView tvSimilarValue;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * These three are typed as plain View, so bind stores their lookups without a cast.
     */
    @NonNull
    public final View vDivideBottom;

    @NonNull
    public final View vDivideTop;

    @NonNull
    public final View vRvTopMin;

    /**
     * Custom view group found under view_go_bg; if a view of another class sits there, the cast in
     * bind throws ClassCastException.
     */
    @NonNull
    public final ButtonEmphasizeViewGroup viewGoBg;

    /**
     * Only bind calls this, after all lookups have succeeded. Many parameters share a type, so the
     * argument order in the call at the end of bind must match this list: a swap would still
     * compile but would put views into the wrong fields.
     */
    private ActivityCleanBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierRv,
            @NonNull ConstraintLayout clLargeVideo, @NonNull ConstraintLayout clPermissionAccess,
            @NonNull ConstraintLayout clRoot, @NonNull ConstraintLayout clScreenshot,
            @NonNull ConstraintLayout clSimilar, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivLargeVideo, @NonNull AppCompatImageView ivLargeVideoNext,
            @NonNull AppCompatImageView ivPermissionAccess, @NonNull AppCompatImageView ivScreenshot,
            @NonNull AppCompatImageView ivScreenshotNext, @NonNull AppCompatImageView ivSimilar,
            @NonNull AppCompatImageView ivSimilarNext, @NonNull LinearLayout llCleanMainAd,
            @NonNull LinearLayout llCleanMainBannerAd, @NonNull LottieAnimationView lottieLargeVideoLoad,
            @NonNull LottieAnimationView lottieScreenshotLoad,
            @NonNull LottieAnimationView lottieSimilarLoad, @NonNull ScrollView svAd,
            @NonNull AppCompatTextView tvGo, @NonNull AppCompatTextView tvLargeVideo,
            @NonNull AppCompatTextView tvLargeVideoValue,
            @NonNull AppCompatTextView tvPermissionTip, @NonNull AppCompatTextView tvScreenshot,
            @NonNull AppCompatTextView tvScreenshotValue, @NonNull AppCompatTextView tvSimilar,
            @NonNull AppCompatTextView tvSimilarValue, @NonNull AppCompatTextView tvTitle,
            @NonNull View vDivideBottom, @NonNull View vDivideTop, @NonNull View vRvTopMin,
            @NonNull ButtonEmphasizeViewGroup viewGoBg) {
        this.rootView = rootView;
        this.barrierRv = barrierRv;
        this.clLargeVideo = clLargeVideo;
        this.clPermissionAccess = clPermissionAccess;
        this.clRoot = clRoot;
        this.clScreenshot = clScreenshot;
        this.clSimilar = clSimilar;
        this.ivBack = ivBack;
        this.ivLargeVideo = ivLargeVideo;
        this.ivLargeVideoNext = ivLargeVideoNext;
        this.ivPermissionAccess = ivPermissionAccess;
        this.ivScreenshot = ivScreenshot;
        this.ivScreenshotNext = ivScreenshotNext;
        this.ivSimilar = ivSimilar;
        this.ivSimilarNext = ivSimilarNext;
        this.llCleanMainAd = llCleanMainAd;
        this.llCleanMainBannerAd = llCleanMainBannerAd;
        this.lottieLargeVideoLoad = lottieLargeVideoLoad;
        this.lottieScreenshotLoad = lottieScreenshotLoad;
        this.lottieSimilarLoad = lottieSimilarLoad;
        this.svAd = svAd;
        this.tvGo = tvGo;
        this.tvLargeVideo = tvLargeVideo;
        this.tvLargeVideoValue = tvLargeVideoValue;
        this.tvPermissionTip = tvPermissionTip;
        this.tvScreenshot = tvScreenshot;
        this.tvScreenshotValue = tvScreenshotValue;
        this.tvSimilar = tvSimilar;
        this.tvSimilarValue = tvSimilarValue;
        this.tvTitle = tvTitle;
        this.vDivideBottom = vDivideBottom;
        this.vDivideTop = vDivideTop;
        this.vRvTopMin = vRvTopMin;
        this.viewGoBg = viewGoBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; use the
     * three-argument overload when the view will be placed inside one.
     */
    @NonNull
    public static ActivityCleanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is passed as false even when attachToParent is true. The parent still supplies
        // layout params, but the root is added by hand below; with attach true, LayoutInflater
        // would return the parent instead of the inflated root, and bind needs the root.
        View root = inflater.inflate(R.layout.activity_clean, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree whose root is a ConstraintLayout containing all the ids below,
     * including a tree inflated elsewhere. Each lookup goes through
     * AppUtils.findViewByIdRecursive, and a null result counts as missing.
     */
    @NonNull
    public static ActivityCleanBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception below.
        int id;
        // Labelled block: any break jumps past the return to the throw after the block, while id
        // still holds the id that failed. For example, if cl_screenshot is absent, the lookups for
        // barrier_rv, cl_large_video and cl_permission_access pass, id becomes cl_screenshot, and
        // the break makes the error name that id.
        missingId: {
            id = R.id.barrier_rv;
            // Each cast throws ClassCastException if the view under the id is of a different
            // class; only a null result is turned into the named error.
            Barrier barrierRv = (Barrier) AppUtils.findViewByIdRecursive(rootView, id);
            if (barrierRv == null) {
                break missingId;
            }

            id = R.id.cl_large_video;
            ConstraintLayout clLargeVideo = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clLargeVideo == null) {
                break missingId;
            }

            id = R.id.cl_permission_access;
            ConstraintLayout clPermissionAccess = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clPermissionAccess == null) {
                break missingId;
            }

            // The root is used directly, with no lookup and no null check; a root that is not a
            // ConstraintLayout fails this cast before the later ids are checked.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.cl_screenshot;
            ConstraintLayout clScreenshot = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clScreenshot == null) {
                break missingId;
            }

            id = R.id.cl_similar;
            ConstraintLayout clSimilar = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clSimilar == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_large_video;
            AppCompatImageView ivLargeVideo = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivLargeVideo == null) {
                break missingId;
            }

            id = R.id.iv_large_video_next;
            AppCompatImageView ivLargeVideoNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivLargeVideoNext == null) {
                break missingId;
            }

            id = R.id.iv_permission_access;
            AppCompatImageView ivPermissionAccess = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivPermissionAccess == null) {
                break missingId;
            }

            id = R.id.iv_screenshot;
            AppCompatImageView ivScreenshot = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivScreenshot == null) {
                break missingId;
            }

            id = R.id.iv_screenshot_next;
            AppCompatImageView ivScreenshotNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivScreenshotNext == null) {
                break missingId;
            }

            id = R.id.iv_similar;
            AppCompatImageView ivSimilar = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivSimilar == null) {
                break missingId;
            }

            id = R.id.iv_similar_next;
            AppCompatImageView ivSimilarNext = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivSimilarNext == null) {
                break missingId;
            }

            id = R.id.ll_clean_main_ad;
            LinearLayout llCleanMainAd = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (llCleanMainAd == null) {
                break missingId;
            }

            id = R.id.ll_clean_main_banner_ad;
            LinearLayout llCleanMainBannerAd = (LinearLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (llCleanMainBannerAd == null) {
                break missingId;
            }

            id = R.id.lottie_large_video_load;
            LottieAnimationView lottieLargeVideoLoad = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
            if (lottieLargeVideoLoad == null) {
                break missingId;
            }

            id = R.id.lottie_screenshot_load;
            LottieAnimationView lottieScreenshotLoad = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
            if (lottieScreenshotLoad == null) {
                break missingId;
            }

            id = R.id.lottie_similar_load;
            LottieAnimationView lottieSimilarLoad = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
            if (lottieSimilarLoad == null) {
                break missingId;
            }

            id = R.id.sv_ad;
            ScrollView svAd = (ScrollView) AppUtils.findViewByIdRecursive(rootView, id);
            if (svAd == null) {
                break missingId;
            }

            id = R.id.tv_go;
            AppCompatTextView tvGo = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvGo == null) {
                break missingId;
            }

            id = R.id.tv_large_video;
            AppCompatTextView tvLargeVideo = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvLargeVideo == null) {
                break missingId;
            }

            id = R.id.tv_large_video_value;
            AppCompatTextView tvLargeVideoValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvLargeVideoValue == null) {
                break missingId;
            }

            id = R.id.tv_permission_tip;
            AppCompatTextView tvPermissionTip = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvPermissionTip == null) {
                break missingId;
            }

            id = R.id.tv_screenshot;
            AppCompatTextView tvScreenshot = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvScreenshot == null) {
                break missingId;
            }

            id = R.id.tv_screenshot_value;
            AppCompatTextView tvScreenshotValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvScreenshotValue == null) {
                break missingId;
            }

            id = R.id.tv_similar;
            AppCompatTextView tvSimilar = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvSimilar == null) {
                break missingId;
            }

            id = R.id.tv_similar_value;
            AppCompatTextView tvSimilarValue = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvSimilarValue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_divide_bottom;
            // Typed as View, so any class found under this id is accepted.
            View vDivideBottom = AppUtils.findViewByIdRecursive(rootView, id);
            if (vDivideBottom == null) {
                break missingId;
            }

            id = R.id.v_divide_top;
            View vDivideTop = AppUtils.findViewByIdRecursive(rootView, id);
            if (vDivideTop == null) {
                break missingId;
            }

            id = R.id.v_rv_top_min;
            View vRvTopMin = AppUtils.findViewByIdRecursive(rootView, id);
            if (vRvTopMin == null) {
                break missingId;
            }

            id = R.id.view_go_bg;
            ButtonEmphasizeViewGroup viewGoBg = (ButtonEmphasizeViewGroup) AppUtils.findViewByIdRecursive(rootView, id);
            if (viewGoBg == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null; rootView is cast again for the
            // private root field, so it and clRoot are the same object.
            return new ActivityCleanBinding((ConstraintLayout) rootView, barrierRv, clLargeVideo,
                    clPermissionAccess, clRoot, clScreenshot, clSimilar, ivBack, ivLargeVideo,
                    ivLargeVideoNext, ivPermissionAccess, ivScreenshot, ivScreenshotNext, ivSimilar,
                    ivSimilarNext, llCleanMainAd, llCleanMainBannerAd, lottieLargeVideoLoad,
                    lottieScreenshotLoad, lottieSimilarLoad, svAd, tvGo, tvLargeVideo,
                    tvLargeVideoValue, tvPermissionTip, tvScreenshot, tvScreenshotValue, tvSimilar,
                    tvSimilarValue, tvTitle, vDivideBottom, vDivideTop, vRvTopMin, viewGoBg);
        }
        // getResourceName turns the failing id into its full resource name, which is appended to
        // the decoded message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, means callers never receive a partly bound
        // instance.
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
