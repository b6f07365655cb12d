/*
 * Binds the dialog_not_enough_storage layout, whose root is a ConstraintLayout. It exposes two
 * image views and five text views as final public fields. inflate builds the tree from the layout
 * and passes the root to bind, which looks up each view by id in field order. bind returns an
 * instance only if all seven are found; otherwise it throws NullPointerException naming the first
 * missing id, so every field of a constructed binding is non-null.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class DialogNotEnoughStorageBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so a root of another
     * class fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivJunkClean;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvFreeSpaceNeeded;

    @NonNull
    public final AppCompatTextView tvFreeUpSpace;

    @NonNull
    public final AppCompatTextView tvRemainingSpace;

    @NonNull
    public final AppCompatTextView tvTitle;

    private DialogNotEnoughStorageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivJunkClean, @NonNull AppCompatTextView tvContent,
            @NonNull AppCompatTextView tvFreeSpaceNeeded, @NonNull AppCompatTextView tvFreeUpSpace,
            @NonNull AppCompatTextView tvRemainingSpace, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivJunkClean = ivJunkClean;
        this.tvContent = tvContent;
        this.tvFreeSpaceNeeded = tvFreeSpaceNeeded;
        this.tvFreeUpSpace = tvFreeUpSpace;
        this.tvRemainingSpace = tvRemainingSpace;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNotEnoughStorageBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is left detached and has no LayoutParams from a parent;
        // the caller attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNotEnoughStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used only so the inflater can generate LayoutParams for the root. The false
        // argument defers attaching to the explicit check below.
        View root = inflater.inflate(R.layout.dialog_not_enough_storage, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or NullPointerException is thrown
            // here. The view is added before bind runs, so a bind failure still leaves it in the
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNotEnoughStorageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // id is set before each lookup, so a break leaves it holding the id that failed. Only the
        // first missing view in field order is reported, because the block exits at once.
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView ivClose = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_junk_clean;
            AppCompatImageView ivJunkClean = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivJunkClean == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_free_space_needed;
            AppCompatTextView tvFreeSpaceNeeded = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvFreeSpaceNeeded == null) {
                break missingId;
            }

            id = R.id.tv_free_up_space;
            AppCompatTextView tvFreeUpSpace = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvFreeUpSpace == null) {
                break missingId;
            }

            id = R.id.tv_remaining_space;
            AppCompatTextView tvRemainingSpace = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvRemainingSpace == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after all seven lookups return non-null views. The arguments must match
            // the constructor's parameter order exactly.
            return new DialogNotEnoughStorageBinding((ConstraintLayout) rootView, ivClose, ivJunkClean, tvContent,
                    tvFreeSpaceNeeded, tvFreeUpSpace, tvRemainingSpace, tvTitle);
        }
        // If tv_free_up_space were missing, for example, the first four lookups succeed, the fifth
        // breaks with id equal to R.id.tv_free_up_space, and the message ends with that id's
        // resource name from getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
