package app.callbacks

import android.content.DialogInterface
import app.overlay2.OverlayView

/**
 * Dismiss listener of the permission dialog that the floating ball shows before a panel:
 * once it is closed, the ball forgets it and the panel [action] runs.
 */
class PermissionCallback(val overlayView: OverlayView, val action: () -> Unit) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        overlayView.dialog = null
        action()
    }
}
