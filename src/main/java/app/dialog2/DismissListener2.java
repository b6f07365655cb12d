/*
 * On every dismissal it calls BrightnessManager.INSTANCE.handleDialogDismissed, whichever dialog
 * closed.
 */
package app.dialog2;

import android.content.DialogInterface;

public final class DismissListener2 implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        BrightnessManager.INSTANCE.handleDialogDismissed();
    }
}
