/*
 * Binds the dialog_keep_alive_lead_about layout into typed views. inflate builds the tree and
 * hands its root to bind, which fetches ten views by id and keeps them in final public fields next
 * to the root: three ConstraintLayout containers, a NestedScrollView, one image view and five text
 * views. No instance is created until every lookup succeeds, so an existing binding has all ten
 * views. The root must be a FrameLayout; the child named viewRoot is a separate ConstraintLayout
 * found by id like the other views.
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

import touch.assistivetouch.easytouch.R;

public final class DialogKeepAliveLeadAboutBinding implements ViewBinding {
    /**
     * Outermost view of the layout, which getRoot returns; it is a different object from viewRoot.
     * Because bind casts it to FrameLayout, a root of any other class fails with
     * ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clData;

    @NonNull
    public final ConstraintLayout clInfo;

    @NonNull
    public final NestedScrollView contentNsv;

    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final AppCompatTextView tvAllow;

    @NonNull
    public final AppCompatTextView tvDataContent;

    @NonNull
    public final AppCompatTextView tvDataTitle;

    @NonNull
    public final AppCompatTextView tvInfoContent;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Found through the view_root id. It cannot be the root itself, since a match here must be a
     * ConstraintLayout while the root must be a FrameLayout.
     */
    @NonNull
    public final ConstraintLayout viewRoot;

    private DialogKeepAliveLeadAboutBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clData,
            @NonNull ConstraintLayout clInfo, @NonNull NestedScrollView contentNsv, @NonNull AppCompatImageView ivBack,
            @NonNull AppCompatTextView tvAllow, @NonNull AppCompatTextView tvDataContent,
            @NonNull AppCompatTextView tvDataTitle, @NonNull AppCompatTextView tvInfoContent,
            @NonNull AppCompatTextView tvTitle, @NonNull ConstraintLayout viewRoot) {
        this.rootView = rootView;
        this.clData = clData;
        this.clInfo = clInfo;
        this.contentNsv = contentNsv;
        this.ivBack = ivBack;
        this.tvAllow = tvAllow;
        this.tvDataContent = tvDataContent;
        this.tvDataTitle = tvDataTitle;
        this.tvInfoContent = tvInfoContent;
        this.tvTitle = tvTitle;
        this.viewRoot = viewRoot;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogKeepAliveLeadAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attaching: the root comes back detached with no parent-built
        // LayoutParams, and the caller must place it, for example as a dialog's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogKeepAliveLeadAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater create LayoutParams for the root. Attaching is left
        // false here and handled separately, so both inflate overloads share one path into bind.
        View root = inflater.inflate(R.layout.dialog_keep_alive_lead_about, parent, false);
        if (attachToParent) {
            // This needs a non-null parent whenever attachToParent is true. Adding happens before
            // bind, so a bind that throws still leaves the view attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogKeepAliveLeadAboutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // id is reassigned before every lookup, so when a step breaks out, id names the view that
        // was not found. Checks follow field order, and the first null ends the block.
        missingId: {
            id = R.id.cl_data;
            ConstraintLayout clData = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clData == null) {
                break missingId;
            }

            id = R.id.cl_info;
            ConstraintLayout clInfo = (ConstraintLayout) AppUtils.findViewByIdRecursive(rootView, id);
            if (clInfo == null) {
                break missingId;
            }

            id = R.id.content_nsv;
            NestedScrollView contentNsv = (NestedScrollView) AppUtils.findViewByIdRecursive(rootView, id);
            if (contentNsv == null) {
                break missingId;
            }

            id = R.id.iv_back;
            AppCompatImageView ivBack = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.tv_allow;
            AppCompatTextView tvAllow = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvAllow == null) {
                break missingId;
            }

            id = R.id.tv_data_content;
            AppCompatTextView tvDataContent = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvDataContent == null) {
                break missingId;
            }

            id = R.id.tv_data_title;
            AppCompatTextView tvDataTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvDataTitle == null) {
                break missingId;
            }

            id = R.id.tv_info_content;
            AppCompatTextView tvInfoContent = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvInfoContent == null) {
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

            // Runs only after ten non-null lookups. The arguments follow the constructor's
            // parameter order, which is alphabetical by field name; a new view must be added to
            // the fields, the constructor, a lookup step and this call together.
            return new DialogKeepAliveLeadAboutBinding((FrameLayout) rootView, clData, clInfo, contentNsv, ivBack,
                    tvAllow, tvDataContent, tvDataTitle, tvInfoContent, tvTitle, viewRoot);
        }
        // If content_nsv were absent, for example, the first two steps succeed, the third breaks
        // with id equal to R.id.content_nsv, and the message ends with that id's resource name.
        // Later ids are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
