/*
 * Detaches the panel's settings content observer, removes panelCallback from the rate helper's
 * store and reports any failure.
 */
package app.dialog2

import app.device.toggles.TorchController
import app.report.ErrorReporter as CrashReporter

class ObserverUnregisterJob(private val dialog: PanelDialog) {
    fun run() {
        // One try block covers both steps, so a failure in the first step skips the second.
        try {
            val context = dialog.context
            val observer = dialog.settingsContentObserver
            context.contentResolver.unregisterContentObserver(observer)
            TorchController.rateHelper.getStore().removeListener(dialog.panelCallback)
        } catch (e: Throwable) {
            CrashReporter.reportException("fcodunreglsc", e)
        }
    }
}
