/*
 * Registers dialogTask for Wi-Fi state change broadcasts. It also registers settingsObserver
 * through AppServices and keeps the returned handle, which ReceiverUnregisterJob later releases.
 */
package app.dialog2

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.registry.AppServices
import app.report.ErrorReporter as CrashReporter

class ReceiverRegisterJob(private val dialog: PanelDialog) {
    fun run() {
        // Separate try blocks let the second registration run even if the first fails.
        try {
            ContextCompat.registerReceiver(
                dialog.context,
                dialog.dialogTask,
                IntentFilter("android.net.wifi.WIFI_STATE_CHANGED"),
                ContextCompat.RECEIVER_EXPORTED
            )
        } catch (e: Throwable) {
            CrashReporter.reportException("fcodwifir", e)
        }

        try {
            val context = dialog.context
            val observer = dialog.settingsObserver
            // contentHolder changes only when registration returns; on a throw it keeps its
            // earlier value.
            dialog.contentHolder = AppServices.registerScreenReceiver(context, observer)
        } catch (e: Throwable) {
            CrashReporter.reportException("fcodinitk", e)
        }
    }
}
