package actions

import android.content.DialogInterface
import touch.assistivetouch.easytouch.main.MainActivity

// The home screen's overlay permission notice (kind 16): its button sends the user to the overlay
// settings; closing it without going there frees the screen's notice slot and runs onClosed.
class MainActivityAction(
    val activity: MainActivity,
    val onGranted: (() -> Unit)?,
    val onClosed: (() -> Unit)?,
    val kind: Int
) : () -> Any?, DialogInterface.OnDismissListener {

    override fun invoke(): Any? {
        activity.openOverlaySettings()
        return Unit
    }

    override fun onDismiss(dialog: DialogInterface?) {
        val notice = activity.overlayDialog
        if (activity.openedOverlaySettings || notice?.dismissedByGrant == true || notice?.dismissedForNotification == true) {
            return
        }
        activity.overlayDialogShowing = false
        activity.overlayDialog = null
        onClosed?.invoke()
    }
}
