/*
 * Handles taps on the recording notification. One action asks the registered ScreenRecordService
 * to stop, and the other two restart the app, with one of them also logging a panel event.
 */
package touch.assistivetouch.easytouch.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.analytics.EventTracker
import app.dispatch.AppUtils
import app.receiver.ScreenRecordState
import app.text.AppHelper
import touch.assistivetouch.easytouch.services.ScreenRecordService

class NotificationClickReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // When no service is registered, ScreenRecordState.service is null and the stop
            // request is dropped. The Boolean that stopRecording returns is ignored.
            AppHelper.decodeString("", "") -> ScreenRecordState.service?.let {
                ScreenRecordService.stopRecording(it, AppHelper.decodeString("", ""))
            }

            AppHelper.decodeString("", "") -> {
                AppUtils.restartApp(context)
                EventTracker.logPanel("noti_touch_click")
            }

            AppHelper.decodeString("", "") -> AppUtils.restartApp(context)
        }
    }
}
