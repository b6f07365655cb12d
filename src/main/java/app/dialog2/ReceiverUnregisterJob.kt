/*
 * Undoes ReceiverRegisterJob: unregisters dialogTask and releases contentHolder through
 * AppServices, reporting each failure separately.
 */
package app.dialog2

import app.registry.AppServices
import app.report.ErrorReporter as CrashReporter

class ReceiverUnregisterJob(private val dialog: PanelDialog) {
    fun run() {
        // Unregistering a receiver that is not registered throws, and the catch below reports it.
        try {
            dialog.context.unregisterReceiver(dialog.dialogTask)
        } catch (e: Throwable) {
            CrashReporter.reportException("fcodunreg", e)
        }

        try {
            val observer = dialog.contentHolder
            // A null holder is skipped, since there is nothing to release.
            if (observer != null) {
                val context = dialog.context
                AppServices.unregisterScreenReceiver(context, observer)
            }
        } catch (e: Throwable) {
            CrashReporter.reportException("fcodunregk", e)
        }
    }
}
