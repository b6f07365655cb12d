/*
 * Runs the step that ends a capture: kind 0 stops recording and opens the not-enough-storage
 * screen; any other kind, as bitmapSaveCoroutine uses after saving, shows the overlay for the
 * pictures folder, stops the service and logs a panel event.
 */
package app.overlay

import app.dispatch.AppUtils
import app.analytics.EventTracker
import app.text.AppHelper as NativeRenderer
import app.util4.AppHelper as RecordServiceHelper
import com.bumptech.glide.MiscUtils
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.services.ScreenRecordService

// Function-0 actions run when a recording or screenshot of the service ends.
class ServiceStopAction(
    val service: ScreenRecordService,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                ScreenRecordService.stopRecording(service)
                MiscUtils.openNotEnoughStorage(service)
            }
            else -> {
                val keepAlive = AppUtils.keepAliveService
                // With no keep-alive service the overlay is skipped, but the service still stops.
                if (keepAlive != null) {
                    RecordServiceHelper.showRecordingOverlay(keepAlive, ScreenRecorder.picturesDir)
                }
                service.stopSelf()
                EventTracker.logPanel("shot_done_" + NativeRenderer.decodeString("", ""))
            }
        }
        return Unit
    }
}
