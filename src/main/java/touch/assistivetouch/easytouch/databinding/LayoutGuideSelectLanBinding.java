/*
 * Binds a guide layout whose root ConstraintLayout also serves as the content view, along with six
 * child views found by id. inflate loads the layout and hands the root to bind. bind casts the
 * root first, then looks up each child in turn and throws a NullPointerException naming the first
 * id that is absent. A returned binding therefore has every field set.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class LayoutGuideSelectLanBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Always the same object as rootView, because bind takes it from the root instead of searching
     * for it, so it can never reach the missing-id path.
     */
    @NonNull
    public final ConstraintLayout clContentView;

    @NonNull
    public final ConstraintLayout clHint;

    @NonNull
    public final AppCompatImageView ivGuideArrow;

    @NonNull
    public final AppCompatImageView ivSelectOver;

    @NonNull
    public final Space spaceArrow;

    @NonNull
    public final AppCompatTextView tvHint;

    /**
     * Typed as plain View, so bind applies no cast and a view of any class carrying this id is
     * accepted.
     */
    @NonNull
    public final View viewSelectOverGuide;

    private LayoutGuideSelectLanBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clContentView, @NonNull ConstraintLayout clHint,
            @NonNull AppCompatImageView ivGuideArrow, @NonNull AppCompatImageView ivSelectOver,
            @NonNull Space spaceArrow, @NonNull AppCompatTextView tvHint,
            @NonNull View viewSelectOverGuide) {
        this.rootView = rootView;
        this.clContentView = clContentView;
        this.clHint = clHint;
        this.ivGuideArrow = ivGuideArrow;
        this.ivSelectOver = ivSelectOver;
        this.spaceArrow = spaceArrow;
        this.tvHint = tvHint;
        this.viewSelectOverGuide = viewSelectOverGuide;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGuideSelectLanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideSelectLanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating so the return value stays the inflated root; a
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.layout_guide_select_lan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideSelectLanBinding bind(@NonNull View rootView) {
        int id;
        // The root is cast to ConstraintLayout at the start of this block, so a root of another
        // type throws ClassCastException before any id is searched.
        missingId: {
            // The root view itself serves as the content view
            ConstraintLayout clContentView = (ConstraintLayout) rootView;

            // This is the first search, since clContentView needs none; a failure here leaves id
            // at R.id.cl_hint.
            id = R.id.cl_hint;
            ConstraintLayout clHint = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clHint == null) {
                break missingId;
            }

            id = R.id.iv_guide_arrow;
            AppCompatImageView ivGuideArrow = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivGuideArrow == null) {
                break missingId;
            }

            id = R.id.iv_select_over;
            AppCompatImageView ivSelectOver = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivSelectOver == null) {
                break missingId;
            }

            id = R.id.space_arrow;
            Space spaceArrow = (Space) AppUtils.findViewByIdRecursive(rootView, id);
            if (spaceArrow == null) {
                break missingId;
            }

            id = R.id.tv_hint;
            AppCompatTextView tvHint = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvHint == null) {
                break missingId;
            }

            id = R.id.view_select_over_guide;
            // Unlike the steps above there is no cast, so only a missing id can stop this step.
            View viewSelectOverGuide = AppUtils.findViewByIdRecursive(rootView, id);
            if (viewSelectOverGuide == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once through clContentView, which
            // already holds the same cast reference.
            return new LayoutGuideSelectLanBinding((ConstraintLayout) rootView, clContentView,
                    clHint, ivGuideArrow, ivSelectOver, spaceArrow, tvHint, viewSelectOverGuide);
        }
        // id still holds the value from the failed step, and the resource name lookup turns it
        // into readable text for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
