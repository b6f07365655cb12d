/*
 * Binds the item_func_change_special_back layout, with a FrameLayout root held as clRoot and one
 * image view, iv_icon. Both inflate methods end in bind, which casts the root, looks up iv_icon,
 * and throws a NullPointerException naming iv_icon if it is not found.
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
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ItemFuncChangeSpecialBackBinding implements ViewBinding {
    /**
     * The root view itself, not a child, so clRoot and getRoot() are the same instance.
     */
    @NonNull
    public final FrameLayout clRoot;

    @NonNull
    public final AppCompatImageView ivIcon;

    private ItemFuncChangeSpecialBackBinding(@NonNull FrameLayout rootView,
                                             @NonNull FrameLayout clRoot, @NonNull AppCompatImageView ivIcon) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivIcon = ivIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public static ItemFuncChangeSpecialBackBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFuncChangeSpecialBackBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with parent but attachToRoot false gives the root layout params without adding
        // it; addView below does the attach and fails if parent is null.
        View root = inflater.inflate(R.layout.item_func_change_special_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFuncChangeSpecialBackBinding bind(@NonNull View rootView) {
        // This cast runs first, so a non-FrameLayout root throws ClassCastException before the
        // missing-id check.
        FrameLayout clRoot = (FrameLayout) rootView;

        // A view with this id but a class other than AppCompatImageView fails here with
        // ClassCastException.
        AppCompatImageView ivIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, R.id.iv_icon);
        if (ivIcon == null) {
            String missingId = rootView.getResources().getResourceName(R.id.iv_icon);
            // The resource name of iv_icon is appended to the decoded prefix to form the message.
            throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
        }

        return new ItemFuncChangeSpecialBackBinding((FrameLayout) rootView, clRoot, ivIcon);
    }
}
