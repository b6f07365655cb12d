package app.dialog2

import app.device.toggles.LastToggleTracker
import app.report.CrashReporter

class ObserverUnregisterJob(private val dialog: PanelDialog) {
    fun run() {
        try {
            val context = dialog.context
            val observer = dialog.contentObserver
            context.contentResolver.unregisterContentObserver(observer)
            LastToggleTracker.getInstance().removeListener(dialog.windowCallbackHelper)
        } catch (e: Throwable) {
            CrashReporter.reportException("fcodunreglsc", e)
        }
    }
}
