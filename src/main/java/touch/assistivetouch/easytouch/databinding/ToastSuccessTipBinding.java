/*
 * Binds a small ConstraintLayout-rooted layout with one icon and one text view. inflate loads the
 * layout and passes it to bind, which finds both children by id and throws a NullPointerException
 * naming the first one missing. A returned binding always has both fields set.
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

/**
 * Instances come only from bind through the private constructor, and getRoot returns the same root
 * that bind received.
 */
public final class ToastSuccessTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvTip;

    private ToastSuccessTipBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTip) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToastSuccessTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToastSuccessTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating; a null parent with attachToParent true fails
        // at addView, and a failed bind still leaves the view attached.
        View root = inflater.inflate(R.layout.toast_success_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToastSuccessTipBinding bind(@NonNull View rootView) {
        int id;
        // iv_icon is searched before tv_tip, so if both are missing the exception names iv_icon.
        missingId: {
            id = R.id.iv_icon;
            AppCompatImageView ivIcon = (AppCompatImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            AppCompatTextView tvTip = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            // The ConstraintLayout cast of the root happens only after both children are found.
            return new ToastSuccessTipBinding((ConstraintLayout) rootView, ivIcon, tvTip);
        }
        // id holds whichever of the two lookups failed; its resource name completes the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
