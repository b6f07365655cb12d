/*
 * Binds the item_func_change_special_add layout, whose ConstraintLayout root is also exposed as
 * clRoot, with a single image view iv_icon found by id. The inflate methods inflate the layout and
 * pass it to bind, which returns the binding or throws a NullPointerException naming iv_icon when
 * it is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ItemFuncChangeSpecialAddBinding implements ViewBinding {
    /**
     * Refers to the root view itself, so it is identical to getRoot().
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final AppCompatImageView ivIcon;

    private ItemFuncChangeSpecialAddBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivIcon) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static ItemFuncChangeSpecialAddBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFuncChangeSpecialAddBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from its layout_
        // attributes; attaching is done separately and needs parent non-null.
        View root = inflater.inflate(R.layout.item_func_change_special_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFuncChangeSpecialAddBinding bind(@NonNull View rootView) {
        // The root's type is checked by this cast before the lookup, so a wrong root class throws
        // ClassCastException ahead of any missing-id error.
        ConstraintLayout clRoot = (ConstraintLayout) rootView;

        // A view with id iv_icon of another class throws ClassCastException here rather than the
        // missing-view error.
        AppCompatImageView ivIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, R.id.iv_icon);
        if (ivIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.iv_icon);
            // The thrown message ends with iv_icon's full resource name, after the decoded prefix.
            throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
        }

        return new ItemFuncChangeSpecialAddBinding((ConstraintLayout) rootView, clRoot, ivIcon);
    }
}
