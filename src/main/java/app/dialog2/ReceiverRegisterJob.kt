package app.dialog2

import android.content.IntentFilter
import app.dialog.ReceiverUtils
import app.registry.AppServices
import app.report.CrashReporter

class ReceiverRegisterJob(private val dialog: PanelDialog) {
    fun run() {
        try {
            ReceiverUtils.registerReceiverCompat(
                dialog.context,
                dialog.layoutRunnable,
                IntentFilter("android.net.wifi.WIFI_STATE_CHANGED")
            )
        } catch (e: Throwable) {
            CrashReporter.reportException("fcodwifir", e)
        }

        try {
            val context = dialog.context
            val observer = dialog.settingsObserver
            dialog.contentHolder = AppServices.registerScreenReceiver(context, observer)
        } catch (e: Throwable) {
            CrashReporter.reportException("fcodinitk", e)
        }
    }
}
