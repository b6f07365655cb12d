package app.overlay

import app.accessibility.util.AppHelper
import touch.assistivetouch.easytouch.services.ScreenRecordService

// Lambda-sourced coroutine segments lifted out of their owning functions.
suspend fun notificationUpdateCoroutine(service: ScreenRecordService) {
    try {
        val notificationManager = service.notificationManager
        notificationManager.notify(1001, service.notification)
    } catch (e: Exception) {
        AppHelper.reportException("srsupnrs", e)
    }
}
