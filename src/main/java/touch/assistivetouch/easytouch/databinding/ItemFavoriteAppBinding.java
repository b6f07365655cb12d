/*
 * Binds the item_favorite_app layout, with the same shape as the big variant but a different
 * layout resource. The ConstraintLayout root doubles as clRoot, and iv_icon and tv_name are found
 * under it by id. bind checks them in that order and either returns a binding with all three
 * fields set, or throws a NullPointerException carrying the first missing id's resource name.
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

public final class ItemFavoriteAppBinding implements ViewBinding {
    /**
     * Same object as rootView: bind passes the cast root for both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvName;

    private ItemFavoriteAppBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout clRoot, @NonNull AppCompatImageView ivIcon,
                                   @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static ItemFavoriteAppBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFavoriteAppBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent only so the root receives proper layout params; adding it is
        // left to the explicit addView, which requires parent to be non-null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_favorite_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFavoriteAppBinding bind(@NonNull View rootView) {

        // Set to each id just before its lookup, so after a break it names the view that was not
        // found.
        int id;
        missingId:
        {
            // A root of another class fails at this cast with ClassCastException before either
            // child lookup runs.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivIcon == null) {

                break missingId;
            }

            // Reached only if iv_icon was found; a missing tv_name is then the id reported.
            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvName == null) {

                break missingId;
            }

            return new ItemFavoriteAppBinding((ConstraintLayout) rootView, clRoot, ivIcon,
                    tvName);
        }
        // The error text is AppHelper.decodeString's result followed by the full resource name of
        // the id held in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
