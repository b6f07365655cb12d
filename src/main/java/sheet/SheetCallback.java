package sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet callback that also hears when the sheet is laid out; a slide needs no answer.
 */
public abstract class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public void onLayout(View bottomSheet) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
