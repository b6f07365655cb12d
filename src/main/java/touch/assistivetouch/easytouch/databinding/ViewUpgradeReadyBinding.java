/*
 * Binds the upgrade-ready card layout to typed fields for its close and icon images and its
 * install and tip texts. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up the four children in order and returns a binding only when every one is found;
 * otherwise it throws, naming the first missing id. The root is cast to CardView, so a layout with
 * another root type fails at that cast.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ViewUpgradeReadyBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatTextView tvInstall;

    @NonNull
    public final AppCompatTextView tvTip;

    private ViewUpgradeReadyBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivClose,
            @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvInstall,
            @NonNull AppCompatTextView tvTip) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivIcon = ivIcon;
        this.tvInstall = tvInstall;
        this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewUpgradeReadyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewUpgradeReadyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater derive layout params for that
        // container, while attaching happens separately below; a true flag with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.view_upgrade_ready, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewUpgradeReadyBinding bind(@NonNull View rootView) {
        // Set before each lookup and left unchanged by the break, so it holds the first of the
        // four views not found; the lookups after it are skipped.
        int id;
        missingId: {
            id = R.id.iv_close;
            AppCompatImageView ivClose = AppUtils.findViewByIdRecursive(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = AppUtils.findViewByIdRecursive(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_install;
            AppCompatTextView tvInstall = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvInstall == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            AppCompatTextView tvTip = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            return new ViewUpgradeReadyBinding((CardView) rootView, ivClose, ivIcon, tvInstall,
                    tvTip);
        }
        // The resource name of that id goes into the exception message, so the failure points at
        // the exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "")
                .concat(missingId));
    }
}
