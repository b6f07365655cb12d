/*
 * Binds the inflated floating screen-record layout to typed fields, so callers reach each control
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, both of which end in bind, or pass an already inflated root straight to bind. bind
 * looks up every expected child under the root and builds the object only when all eleven are
 * found. Otherwise it throws, naming the first id that was missing. The root must be a
 * LinearLayoutCompat, because bind casts it to that type.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import touch.assistivetouch.easytouch.R;

public final class ViewScreenRecordFloatingBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, so the ViewBinding contract has a single
     * source for the root view.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final FrameLayout flFoldContainer;

    @NonNull
    public final AppCompatImageView ivFloatFold;

    @NonNull
    public final AppCompatImageView ivScreenRecordPause;

    /**
     * Fields ending in End sit beside same-named fields without it, for pause, stop, the expand
     * container and the expanded time text; each set is looked up on its own, and every one must
     * be found for bind to succeed.
     */
    @NonNull
    public final AppCompatImageView ivScreenRecordPauseEnd;

    @NonNull
    public final AppCompatImageView ivScreenRecordStop;

    @NonNull
    public final AppCompatImageView ivScreenRecordStopEnd;

    @NonNull
    public final LinearLayoutCompat llFloatExpandContainer;

    @NonNull
    public final LinearLayoutCompat llFloatExpandContainerEnd;

    @NonNull
    public final AppCompatTextView tvRecordTimeExpand;

    @NonNull
    public final AppCompatTextView tvRecordTimeExpandEnd;

    @NonNull
    public final AppCompatTextView tvRecordTimeFold;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the references are stored as given.
     */
    private ViewScreenRecordFloatingBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull FrameLayout flFoldContainer, @NonNull AppCompatImageView ivFloatFold,
            @NonNull AppCompatImageView ivScreenRecordPause,
            @NonNull AppCompatImageView ivScreenRecordPauseEnd,
            @NonNull AppCompatImageView ivScreenRecordStop,
            @NonNull AppCompatImageView ivScreenRecordStopEnd,
            @NonNull LinearLayoutCompat llFloatExpandContainer,
            @NonNull LinearLayoutCompat llFloatExpandContainerEnd,
            @NonNull AppCompatTextView tvRecordTimeExpand,
            @NonNull AppCompatTextView tvRecordTimeExpandEnd,
            @NonNull AppCompatTextView tvRecordTimeFold) {
        this.rootView = rootView;
        this.flFoldContainer = flFoldContainer;
        this.ivFloatFold = ivFloatFold;
        this.ivScreenRecordPause = ivScreenRecordPause;
        this.ivScreenRecordPauseEnd = ivScreenRecordPauseEnd;
        this.ivScreenRecordStop = ivScreenRecordStop;
        this.ivScreenRecordStopEnd = ivScreenRecordStopEnd;
        this.llFloatExpandContainer = llFloatExpandContainer;
        this.llFloatExpandContainerEnd = llFloatExpandContainerEnd;
        this.tvRecordTimeExpand = tvRecordTimeExpand;
        this.tvRecordTimeExpandEnd = tvRecordTimeExpandEnd;
        this.tvRecordTimeFold = tvRecordTimeFold;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is not attached and gets no layout params from a
     * container; the caller must add it somewhere itself.
     */
    @NonNull
    public static ViewScreenRecordFloatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewScreenRecordFloatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach false so the inflater can still build layout params for
        // the root from it, while attaching is left to the explicit addView below; attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_screen_record_floating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so the same missing-view check applies whether the layout
        // was inflated here or elsewhere.
        return bind(root);
    }

    @NonNull
    public static ViewScreenRecordFloatingBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after any break, it still holds the id whose
        // lookup failed and can be named in the exception.
        int id;
        // Lookups run in a fixed order and stop at the first null; for example, if iv_float_fold
        // is absent, fl_fold_container has already been found, id is left at iv_float_fold, and no
        // later id is checked.
        missingId: {
            id = R.id.fl_fold_container;
            FrameLayout flFoldContainer = AppUtils.findViewByIdRecursive(rootView, id);
            if (flFoldContainer == null) {
                break missingId;
            }

            id = R.id.iv_float_fold;
            AppCompatImageView ivFloatFold = AppUtils.findViewByIdRecursive(rootView, id);
            if (ivFloatFold == null) {
                break missingId;
            }

            id = R.id.iv_screen_record_pause;
            AppCompatImageView ivScreenRecordPause = AppUtils.findViewByIdRecursive(rootView, id);
            if (ivScreenRecordPause == null) {
                break missingId;
            }

            id = R.id.iv_screen_record_pause_end;
            AppCompatImageView ivScreenRecordPauseEnd = AppUtils.findViewByIdRecursive(rootView, id);
            if (ivScreenRecordPauseEnd == null) {
                break missingId;
            }

            id = R.id.iv_screen_record_stop;
            AppCompatImageView ivScreenRecordStop = AppUtils.findViewByIdRecursive(rootView, id);
            if (ivScreenRecordStop == null) {
                break missingId;
            }

            id = R.id.iv_screen_record_stop_end;
            AppCompatImageView ivScreenRecordStopEnd = AppUtils.findViewByIdRecursive(rootView, id);
            if (ivScreenRecordStopEnd == null) {
                break missingId;
            }

            id = R.id.ll_float_expand_container;
            LinearLayoutCompat llFloatExpandContainer = AppUtils.findViewByIdRecursive(rootView, id);
            if (llFloatExpandContainer == null) {
                break missingId;
            }

            id = R.id.ll_float_expand_container_end;
            LinearLayoutCompat llFloatExpandContainerEnd = AppUtils.findViewByIdRecursive(rootView, id);
            if (llFloatExpandContainerEnd == null) {
                break missingId;
            }

            id = R.id.tv_record_time_expand;
            AppCompatTextView tvRecordTimeExpand = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvRecordTimeExpand == null) {
                break missingId;
            }

            id = R.id.tv_record_time_expand_end;
            AppCompatTextView tvRecordTimeExpandEnd = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvRecordTimeExpandEnd == null) {
                break missingId;
            }

            id = R.id.tv_record_time_fold;
            AppCompatTextView tvRecordTimeFold = AppUtils.findViewByIdRecursive(rootView, id);
            if (tvRecordTimeFold == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null; the cast throws
            // ClassCastException if the root is not a LinearLayoutCompat.
            return new ViewScreenRecordFloatingBinding((LinearLayoutCompat) rootView, flFoldContainer,
                    ivFloatFold, ivScreenRecordPause, ivScreenRecordPauseEnd, ivScreenRecordStop,
                    ivScreenRecordStopEnd, llFloatExpandContainer, llFloatExpandContainerEnd,
                    tvRecordTimeExpand, tvRecordTimeExpandEnd, tvRecordTimeFold);
        }
        // Turns the failing id into its resource name, so the exception message says which view
        // the layout lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(AppHelper.decodeString("", "")
                .concat(missingId));
    }
}
