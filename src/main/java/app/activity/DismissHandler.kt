package app.activity

import android.content.DialogInterface
import app.dialog2.BrightnessDialog
import app.dialog2.BrightnessManager
import app.dialog2.DismissListener2
import app.dialog2.PanelDialog
import app.dispatch.AppUtils
import kotlinx.coroutines.cancel

/**
 * Dismiss listener of the panel's dialogs. Kind 8: the brightness dialog stops watching the
 * brightness settings and its sampler. Kind 9: the panel, closed by its Home cell, goes home
 * once it is gone. Kinds 10 and 11 (sound and screen-timeout dialogs) only end the panel session.
 */
class DismissHandler(val target: Any, val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            8 -> {
                val brightness = target as BrightnessDialog
                brightness.context.contentResolver.unregisterContentObserver(brightness.settingsObserver)
                brightness.scope.cancel()
                BrightnessManager.handleDialogDismissed()
            }
            // The crash screen ends with its dialog
            3 -> (target as android.app.Activity).finish()
            9 -> {
                val panel = target as PanelDialog
                panel.setOnDismissListener(DismissListener2())
                AppUtils.handleFeatureAction(1, panel.context)
            }
            else -> BrightnessManager.handleDialogDismissed()
        }
    }
}
