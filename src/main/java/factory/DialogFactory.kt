package factory

import android.app.Activity
import android.content.DialogInterface
import floating.OverlayDialog

// Builds the home screen's notice dialogs
object DialogFactory {

    // The overlay permission notice: its button runs the action; an action that also listens for
    // the dismissal hears when the dialog closes (kind tells the callers apart)
    @JvmStatic
    fun createOverlayDialog(activity: Activity, action: () -> Any?, kind: Int): OverlayDialog {
        val dialog = OverlayDialog(activity, false, action)
        dialog.setup()
        if (action is DialogInterface.OnDismissListener) {
            dialog.setOnDismissListener(action)
        }
        return dialog
    }
}
