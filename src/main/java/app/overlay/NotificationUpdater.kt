/*
 * Reposts the service's current notification under id 1000 and reports any exception under
 * "kasusbv" instead of throwing it.
 */
package app.overlay

import app.report.ErrorReporter
import touch.assistivetouch.easytouch.services.KeepAliveService

// 刷新悬浮球前台通知。
class NotificationUpdater(private val service: KeepAliveService) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            service.run {
                val update = notificationManager
                update.notify(1000, notification)
            }
        } catch (e: Exception) {
            ErrorReporter.report("kasusbv", e)
        }
    }
}
