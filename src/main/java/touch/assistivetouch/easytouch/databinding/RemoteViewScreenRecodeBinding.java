/*
 * Binds a RelativeLayout-rooted layout with a logo image and three text views. The inflate
 * overloads load the layout and delegate to bind. bind finds each child by id in a fixed order,
 * throws a NullPointerException naming the first id not found, and builds the binding only when
 * all four are present.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

/**
 * The constructor is private, so bind is the only way to obtain an instance, and it guarantees
 * every field is non-null.
 */
public final class RemoteViewScreenRecodeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final TextView tvStop;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    private RemoteViewScreenRecodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLogo,
            @NonNull TextView tvStop, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivLogo = ivLogo;
        this.tvStop = tvStop;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RemoteViewScreenRecodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RemoteViewScreenRecodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only for layout params; the view is added by the explicit
        // addView, so the inflated root, not the parent, is what gets bound.
        View root = inflater.inflate(R.layout.remote_view_screen_recode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RemoteViewScreenRecodeBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the failed id survives the break; for example, if
        // iv_logo and tv_stop are found but tv_time is not, id ends as R.id.tv_time.
        int id;
        missingId: {
            id = R.id.iv_logo;
            ImageView ivLogo = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_stop;
            TextView tvStop = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvStop == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all four searches, so a root of the
            // wrong type fails here with ClassCastException.
            return new RemoteViewScreenRecodeBinding((RelativeLayout) rootView, ivLogo, tvStop,
                    tvTime, tvTitle);
        }
        // The missing id is turned into its package:type/entry name, and that name ends the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
