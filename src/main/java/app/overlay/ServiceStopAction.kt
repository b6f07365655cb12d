package app.overlay

import app.dispatch.AppUtils
import app.analytics.EventTracker
import app.text.NativeRenderer
import com.bumptech.glide.c_2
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
                service.stopRecording()
                c_2.N(service)
            }
            else -> {
                val keepAlive = AppUtils.keepAliveService
                if (keepAlive != null) {
                    ScreenRecordService.showRecordingOverlay(keepAlive, ScreenRecorder.picturesDir)
                }
                service.stopSelf()
                EventTracker.logPanel("shot_done_" + NativeRenderer.decodeString("", ""))
            }
        }
        return Unit
    }
}
