package app.dialog2

import android.content.DialogInterface
import app.dispatch.AppUtils

/**
 * Set on the panel just before a cell closes it: once the panel is gone, the cell's action
 * [id] runs (kind 0: Back, kind 1: the other system actions and hide) and the panel's usual dismiss
 * listener is put back.
 */
class PanelDismissListener(val id: Int, val panel: PanelDialog, val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        panel.setOnDismissListener(DismissListener2())
        // The hide cell hides the ball, as the ball's own -6 does
        if (id == -6) AppUtils.keepAliveService?.setOverlayVisible(false) else AppUtils.handleFeatureAction(id, panel.context)
    }
}
