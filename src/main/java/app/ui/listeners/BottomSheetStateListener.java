/*
 * Drives a bottom sheet dialog from its sheet callbacks, with the behaviour chosen by mode. Mode 0
 * expands the sheet as soon as the user starts dragging it. Any other mode cancels the dialog once
 * the sheet reaches the hidden state.
 */
package app.ui.listeners;

import sheet.SheetCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import android.view.View;

public final class BottomSheetStateListener extends SheetCallback {
    public final int mode;
    public final BottomSheetDialog sheet;

    public BottomSheetStateListener(BottomSheetDialog sheetDialog, int mode) {
        super();
        this.mode = mode;
        this.sheet = sheetDialog;
    }

    private final void onBottomSheetShown(View view) {
        BottomSheetDialog sheetDialog = this.sheet;
        if (sheetDialog.getBehavior() == null) {
            sheetDialog.getBehavior();
        }
        // State 3 is the bottom sheet behaviour's expanded state.
        sheetDialog.getBehavior().setState(3);
    }

    private final void onBottomSheetHidden(View view) {
        this.sheet.cancel();
    }

    @Override
    public final void onLayout(View bottomSheet) {
        switch (mode) {
        }
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        // State 1 is the dragging state and state 5 the hidden state. Any other state is ignored
        // in both modes.
        switch (mode) {
            case 0:
                if (1 == newState) {
                    onBottomSheetShown(bottomSheet);
                    return;
                }
                return;
            default:
                if (newState == 5) {
                    onBottomSheetHidden(bottomSheet);
                    return;
                }
                return;
        }
    }
}
