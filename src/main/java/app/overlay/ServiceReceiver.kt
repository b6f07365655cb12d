/*
 * Receives broadcasts for KeepAliveService. mode 0 reacts to one action by recomputing device
 * orientation and refitting the touch listener to the new screen size. It repositions the floating
 * view at once when attached or sets pendingRecenter otherwise, then publishes the new value
 * through LeadActivityGate. Other modes handle three actions: tearing down the recording toggle
 * view and stopping recording, showing the recording result overlay, or cancelling notification
 * 1001.
 */
package app.overlay

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import app.di.LeadActivityGate
import app.receiver.ScreenRecordState
import app.text.AppHelper
import app.util4.AppHelper as RecordServiceHelper
import app.util5.AndroidUtils
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.services.KeepAliveService
import touch.assistivetouch.easytouch.services.ScreenRecordService

// mode 0 处理屏幕方向变化，其他 mode 处理录屏相关广播，分发到悬浮球服务或录屏服务。
class ServiceReceiver(
    private val service: KeepAliveService,
    private val mode: Int,
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        when (mode) {
            0 -> {
                val matches0 = intent.action == AppHelper.orEmpty("", "")
                val s: KeepAliveService = service
                if (!matches0) return
                val i2 = AndroidUtils.getDeviceOrientation(s)
                // If the orientation has not changed, the receiver returns early, so repeated
                // broadcasts without a rotation do nothing.
                if (i2 == s.displayMode) return
                s.displayMode = i2
                s.mTouchListener?.run { initScreenSize(s.displayMode) }
                if (s.attached) {
                    s.mTouchListener?.repositionAfterRotation()
                } else {
                    // When not attached, repositioning is deferred by setting pendingRecenter
                    // instead of moving the view now.
                    s.pendingRecenter = true
                }
                LeadActivityGate.pendingActivity.postValue(s.displayMode)
            }
            else -> {
                val matches0 = intent.action == AppHelper.orEmpty("", "")
                val s: KeepAliveService = service
                if (matches0) {
                    if (context != null) {
                        val toggleHandler = ScreenRecordService.toggleHandler
                        val recordingJob = ScreenRecordService.recordingJob
                        // Teardown needs the toggle view, the recording job and the recording flag
                        // all present. State is cleared only when removeViewSafely reports
                        // success, so a failed removal leaves them as they were.
                        if (toggleHandler != null && recordingJob != null && ScreenRecordState.isRecording) {
                            val manager = context.applicationContext.getSystemService(AppHelper.orEmpty("", "")) as WindowManager?
                            if (RecordServiceHelper.removeViewSafely(manager, ScreenRecordService.toggleHandler!!)) {
                                ScreenRecordState.isRecording = false
                                ScreenRecordService.recordingJob?.cancel()
                                ScreenRecordService.toggleHandler = null
                                ScreenRecordService.recordingJob = null
                            }
                        }
                    }
                    // While enabled is true, stopRecording is not called again. enabled becomes
                    // stopRecording's result, or false when no recording service is registered.
                    if (s.enabled) return
                    s.enabled = ScreenRecordState.service?.let {
                        ScreenRecordService.stopRecording(it, AppHelper.orEmpty("", ""), true)
                    } ?: false
                } else if (intent.action == AppHelper.orEmpty("", "")) {
                    // This consumes the enabled flag from a successful stop: it shows the overlay
                    // for the movies directory once and resets the flag to false.
                    if (s.enabled) {
                        ScreenRecorder.ensureDirectory()
                        RecordServiceHelper.showRecordingOverlay(s, ScreenRecorder.moviesDir)
                        s.enabled = false
                    }
                } else if (intent.action == AppHelper.orEmpty("", "")) {
                    try {
                        (s.getSystemService(AppHelper.orEmpty("", "")) as NotificationManager)
                            .cancel(1001)
                    } catch (e: Exception) {
                        // A failure to cancel is only printed and does not propagate.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
