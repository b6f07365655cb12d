/*
 * Runs the feature action for level when the panel closes, then removes itself and notifies
 * BrightnessManager.
 */
package app.dialog2

import android.content.DialogInterface
import app.dispatch.AppUtils

class DismissListener(
    private val level: Int,
    private val owner: PanelDialog,
    private val mode: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        AppUtils.handleFeatureAction(level, owner.context)

        // Clearing the listener means it fires only once per registration.
        owner.setOnDismissListener(null)

        // Notify manager
        BrightnessManager.handleDialogDismissed()
    }
}
