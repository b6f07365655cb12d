/*
 * When enabled, attaches a new FloatingMenuView as the service's overlay controller if overlays
 * are allowed, schedules it to hide after two seconds, stamps the start time once and starts the
 * service's UI and background message loops; when disabled and no recording is running, it reports
 * failure and stops the service. State lives on the service (startedAt, overlayController,
 * handlerThread, handler), so repeated calls reuse the thread and keep the first start time.
 */
package app.overlay

import android.os.HandlerThread
import android.os.SystemClock
import android.provider.Settings
import app.accessibility.util.AppHelper
import app.popup.FloatingMenuView
import app.text.AppHelper as NativeRenderer
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.services.ScreenRecordService
import java.lang.ref.WeakReference

// Shows the recording overlay and starts the timer handlers, or stops the service when not recording.
class OverlayToggleAction(
    val enabled: Boolean,
    val service: ScreenRecordService
) : Function0<Any?> {
    override fun invoke() {
        if (enabled) {
            if (Settings.canDrawOverlays(service)) {
                val contentLayout = FloatingMenuView(service)
                service.overlayController = contentLayout
                val windowManager = contentLayout.windowManager
                if (windowManager != null) {
                    contentLayout.removeFromWindow()
                    // An addView failure is caught and reported rather than thrown, and the timer
                    // setup below still runs.
                    val result = runCatching {
                        windowManager.addView(contentLayout, contentLayout.layoutParams)
                    }
                    val exceptionOrNull = result.exceptionOrNull()
                    if (exceptionOrNull != null) {
                        AppHelper.reportException(NativeRenderer.decodeString("", ""), exceptionOrNull)
                    }
                }
                val overlay = service.overlayController
                if (overlay != null && !overlay.isHidden) {
                    val topBar = overlay.handler
                    topBar.postDelayed(overlay.hideRunnable, 2000L)
                }
            }
            // A negative startedAt means unset; only the first call stamps elapsedRealtime, so
            // later calls do not reset the timer.
            if (service.startedAt < 0) {
                service.startedAt = SystemClock.elapsedRealtime()
            }
            service.uiHandler.sendEmptyMessage(1)
            service.setButtonVisible(true)
            // The thread and handler are created once; the handler holds the service only weakly.
            if (service.handler == null) {
                val threadName = NativeRenderer.decodeString("", "")
                service.handlerThread = HandlerThread(threadName)
                val handlerThread = service.handlerThread
                handlerThread?.start()
                val looper = service.handlerThread!!.looper
                val messageHandler = MessageHandler(looper, 0)
                messageHandler.target = WeakReference(service)
                service.handler = messageHandler
            }
            val messageHandler2 = service.handler
            // The first delayed tick comes 1000 ms after this call.
            messageHandler2?.sendEmptyMessageDelayed(2, 1000L)
        } else if (!ScreenRecorder.isRecording) {
            app.util4.AppHelper.showRecordFailure()
            service.stopSelf()
        }
    }
}
