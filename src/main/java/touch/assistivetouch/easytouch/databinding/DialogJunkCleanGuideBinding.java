/*
 * Wraps the dialog_junk_clean_guide layout as a ViewBinding. inflate builds the view tree from
 * that layout and passes its root to bind, which looks up two image views and four text views by
 * id and keeps them, with the root, in final fields. Callers reach the widgets through the public
 * fields and the whole tree through getRoot. Binding is all-or-nothing: if any of the six lookups
 * yields null, bind throws before an instance exists, so a constructed binding never holds a null
 * view.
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

public final class DialogJunkCleanGuideBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts whatever view it is given to ConstraintLayout, so a root of
     * another class fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivJunkClean;

    @NonNull
    public final AppCompatTextView tvAdd;

    @NonNull
    public final AppCompatTextView tvContent;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTry;

    private DialogJunkCleanGuideBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivJunkClean, @NonNull AppCompatTextView tvAdd,
            @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvTitle,
            @NonNull AppCompatTextView tvTry) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivJunkClean = ivJunkClean;
        this.tvAdd = tvAdd;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.tvTry = tvTry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogJunkCleanGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot build LayoutParams for the root, so the returned
        // tree stays detached and unsized until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogJunkCleanGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build LayoutParams for the root. false
        // stops the inflater from attaching it, because attaching is done by hand just below.
        View root = inflater.inflate(R.layout.dialog_junk_clean_guide, parent, false);
        if (attachToParent) {
            // parent is marked @Nullable but must be non-null when attachToParent is true, or this
            // throws NullPointerException. The view is added before bind runs, so if bind then
            // throws for a missing id, the root is already in the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogJunkCleanGuideBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // Each step writes its id into id before the lookup, so a break leaves id holding the one
        // that failed. Steps run in field order and stop at the first null, so only one missing
        // view is reported. A view found under an id but of another class fails its cast with
        // ClassCastException instead.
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

            id = R.id.tv_add;
            AppCompatTextView tvAdd = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_try;
            AppCompatTextView tvTry = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTry == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null.
            return new DialogJunkCleanGuideBinding((ConstraintLayout) rootView, ivClose, ivJunkClean, tvAdd, tvContent,
                    tvTitle, tvTry);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
