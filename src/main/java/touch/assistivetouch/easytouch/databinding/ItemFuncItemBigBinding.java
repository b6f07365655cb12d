/*
 * Binds the item_func_item_big layout: the ConstraintLayout root doubles as clRoot, and a Lottie
 * animation view lav_icon, a text view tv_name and a plain view view_unread are found under it by
 * id. Both inflate methods end in bind, which checks the three ids in that order. If all three are
 * found, it returns a binding with fixed fields; otherwise it throws a NullPointerException
 * carrying the first missing id's name.
 */
package touch.assistivetouch.easytouch.databinding;

import app.dispatch.AppUtils;

import app.text.AppHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import touch.assistivetouch.easytouch.R;

public final class ItemFuncItemBigBinding implements ViewBinding {
    /**
     * Same object as rootView: bind passes the root as both constructor arguments.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final LottieAnimationView lavIcon;

    @NonNull
    public final AppCompatTextView tvName;

    /**
     * Kept as plain View because bind takes the lookup result without a cast, so a view of any
     * class with id view_unread is accepted.
     */
    @NonNull
    public final View viewUnread;

    private ItemFuncItemBigBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout clRoot, @NonNull LottieAnimationView lavIcon,
                                   @NonNull AppCompatTextView tvName, @NonNull View viewUnread) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.lavIcon = lavIcon;
        this.tvName = tvName;
        this.viewUnread = viewUnread;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static ItemFuncItemBigBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFuncItemBigBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params for the root; the attach is done by the addView
        // below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_func_item_big, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFuncItemBigBinding bind(@NonNull View rootView) {

        // Updated before each lookup, so a break out of the missingId block leaves it on the id
        // whose view was null.
        int id;
        missingId:
        {
            // Cast before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before any child id is checked.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            // Order decides which id is reported. For example, with lav_icon present but tv_name
            // and view_unread both missing, the break happens at tv_name, so the message names
            // tv_name.
            id = R.id.lav_icon;
            // A view with id lav_icon that is not a LottieAnimationView fails here with
            // ClassCastException.
            LottieAnimationView lavIcon = (LottieAnimationView) AppUtils.findViewByIdRecursive(rootView, id);
            if (lavIcon == null) {

                break missingId;
            }

            id = R.id.tv_name;
            AppCompatTextView tvName = (AppCompatTextView) AppUtils.findViewByIdRecursive(rootView, id);
            if (tvName == null) {

                break missingId;
            }

            id = R.id.view_unread;
            View viewUnread = AppUtils.findViewByIdRecursive(rootView, id);
            if (viewUnread == null) {

                break missingId;
            }

            return new ItemFuncItemBigBinding((ConstraintLayout) rootView, clRoot, lavIcon,
                    tvName, viewUnread);
        }
        // Reached only through a break; id is turned into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is AppHelper.decodeString's result with that resource name appended.
        throw new NullPointerException(AppHelper.decodeString("", "").concat(missingId));
    }
}
