/*
 * Binds the dialog_keep_alive_lead layout into seventeen typed views, kept in final public fields,
 * with a FrameLayout root that getRoot returns. inflate builds the tree from the layout resource
 * and delegates to bind; bind can also be called on its own with a tree inflated elsewhere. The
 * views include two parallel groups named auto start and protected app, each with a
 * ConstraintLayout, a switch image, a LottieAnimationView and a text view, alongside title,
 * content, about, allow, back, permission, scroll and view_root views. bind returns an instance
 * only after all seventeen lookups succeed.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;

public final class DialogKeepAliveLeadBinding implements ViewBinding {
    /**
     * Outermost view, returned by getRoot. bind casts the given root to FrameLayout, so any other
     * root class fails with ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clAutoStart;

    @NonNull
    public final ConstraintLayout clProtectedApp;

    @NonNull
    public final NestedScrollView contentNsv;

    @NonNull
    public final AppCompatImageView ivAbout;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivPermission;

    @NonNull
    public final AppCompatImageView ivSwitchAutoStart;

    @NonNull
    public final AppCompatImageView ivSwitchProtectedApp;

    /**
     * Typed as the Lottie library's LottieAnimationView. bind's cast throws ClassCastException if
     * the layout puts a different view class under lav_switch_auto_start; the same holds for
     * lavSwitchProtectedApp.
     */
    @NonNull
    public final LottieAnimationView lavSwitchAutoStart;

    @NonNull
    public final LottieAnimationView lavSwitchProtectedApp;

    @NonNull
    public final AppCompatTextView tvAbout;

    @NonNull
    public final AppCompatTextView tvAllow;

    @NonNull
    public final AppCompatTextView tvAutoStart;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvProtectedApp;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Found by the view_root id. It is never the root object, because the root has to be a
     * FrameLayout and this view has to be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout viewRoot;

    private DialogKeepAliveLeadBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clAutoStart,
            @NonNull ConstraintLayout clProtectedApp, @NonNull NestedScrollView contentNsv,
            @NonNull AppCompatImageView ivAbout, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatImageView ivPermission, @NonNull AppCompatImageView ivSwitchAutoStart,
            @NonNull AppCompatImageView ivSwitchProtectedApp, @NonNull LottieAnimationView lavSwitchAutoStart,
            @NonNull LottieAnimationView lavSwitchProtectedApp, @NonNull AppCompatTextView tvAbout,
            @NonNull AppCompatTextView tvAllow, @NonNull AppCompatTextView tvAutoStart,
            @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvProtectedApp,
            @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout viewRoot) {
        this.rootView = rootView;
        this.clAutoStart = clAutoStart;
        this.clProtectedApp = clProtectedApp;
        this.contentNsv = contentNsv;
        this.ivAbout = ivAbout;
        this.ivBack = ivBack;
        this.ivPermission = ivPermission;
        this.ivSwitchAutoStart = ivSwitchAutoStart;
        this.ivSwitchProtectedApp = ivSwitchProtectedApp;
        this.lavSwitchAutoStart = lavSwitchAutoStart;
        this.lavSwitchProtectedApp = lavSwitchProtectedApp;
        this.tvAbout = tvAbout;
        this.tvAllow = tvAllow;
        this.tvAutoStart = tvAutoStart;
        this.tvContent = tvContent;
        this.tvProtectedApp = tvProtectedApp;
        this.tvTitle = tvTitle;
        this.viewRoot = viewRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogKeepAliveLeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Supplies no parent and no attaching, so the root returned through getRoot is detached
        // and lacks parent-built LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogKeepAliveLeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is given to the inflater only so it can build the root's LayoutParams.
        // attachToParent is not forwarded here and is applied by hand afterwards.
        View root = inflater.inflate(R.layout.dialog_keep_alive_lead, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here. Since
            // this runs before bind, a later bind failure leaves the view already added.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogKeepAliveLeadBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Each step stores its id in id first, so breaking out leaves the id of the failed lookup.
        // The checks run in field order and stop at the first null; a found view of the wrong
        // class throws ClassCastException at its cast instead.
        missingId: {
            id = R.id.cl_auto_start;
            ConstraintLayout clAutoStart = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clAutoStart == null) {
                break missingId;
            }

            id = R.id.cl_protected_app;
            ConstraintLayout clProtectedApp = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clProtectedApp == null) {
                break missingId;
            }

            id = R.id.content_nsv;
            NestedScrollView contentNsv = (NestedScrollView) AppUtils.findViewByIdRecursive(rootView, id);
            if (contentNsv == null) {
                break missingId;
            }

            id = R.id.iv_about;
            AppCompatImageView ivAbout = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivAbout == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_permission;
            AppCompatImageView ivPermission = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivPermission == null) {
                break missingId;
            }

            id = R.id.iv_switch_auto_start;
            AppCompatImageView ivSwitchAutoStart = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivSwitchAutoStart == null) {
                break missingId;
            }

            id = R.id.iv_switch_protected_app;
            AppCompatImageView ivSwitchProtectedApp = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView,
                    id);
            if (ivSwitchProtectedApp == null) {
                break missingId;
            }

            id = R.id.lav_switch_auto_start;
            LottieAnimationView lavSwitchAutoStart = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView,
                    id);
            if (lavSwitchAutoStart == null) {
                break missingId;
            }

            id = R.id.lav_switch_protected_app;
            LottieAnimationView lavSwitchProtectedApp = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView,
                    id);
            if (lavSwitchProtectedApp == null) {
                break missingId;
            }

            id = R.id.tv_about;
            AppCompatTextView tvAbout = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvAbout == null) {
                break missingId;
            }

            id = R.id.tv_allow;
            AppCompatTextView tvAllow = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvAllow == null) {
                break missingId;
            }

            id = R.id.tv_auto_start;
            AppCompatTextView tvAutoStart = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvAutoStart == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_protected_app;
            AppCompatTextView tvProtectedApp = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvProtectedApp == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_root;
            ConstraintLayout viewRoot = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (viewRoot == null) {
                break missingId;
            }

            // Reached only when none of the seventeen lookups broke out. The argument order
            // follows the constructor, so adding a view means changing the field list, the
            // constructor, a lookup step and this call together.
            return new DialogKeepAliveLeadBinding((FrameLayout) rootView, clAutoStart, clProtectedApp, contentNsv,
                    ivAbout, ivBack, ivPermission, ivSwitchAutoStart, ivSwitchProtectedApp, lavSwitchAutoStart,
                    lavSwitchProtectedApp, tvAbout, tvAllow, tvAutoStart, tvContent, tvProtectedApp, tvTitle, viewRoot);
        }
        // Say lav_switch_protected_app were absent. The first nine lookups succeed, the tenth
        // breaks with id equal to R.id.lav_switch_protected_app, and this turns that id into its
        // resource name. The seven later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        // The message joins the string from AppHelper.decodeString with the resource name.
        // Throwing, rather than returning null, means callers never receive a partly filled
        // binding.
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
