/*
 * Runs the shared close sequence for a result overlay: open the home launcher, cancel the timer,
 * remove the overlay view through the record-service helper, and log a panel event. action is
 * compared with the movies and pictures directories, so either path selects the recording or
 * screenshot event, and any other string logs nothing.
 */
package app.overlay

import android.content.Context
import android.view.WindowManager
import app.analytics.EventTracker
import app.dispatch.AppUtils
import app.popup.HintFrameView
import app.util4.AppHelper as RecordServiceHelper
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.services.ScreenRecordService

// 悬浮窗关闭时的公共动作：回桌面、关弹窗、移除 Overlay，再按录屏完成或截图完成打日志。
class OverlayCloseAction(
    private val context: Context,
    private val dialog: ViewRemovalTimer,
    private val windowManager: WindowManager?,
    private val overlayView: HintFrameView,
    private val action: String,
) : () -> Unit {

    override fun invoke() {
        AppUtils.openHomeLauncher(context)
        dialog.cancel()
        RecordServiceHelper.dismissOverlay(ScreenRecordService.serviceHelper, windowManager, overlayView)
        ScreenRecorder.ensureDirectory()
        if (action == ScreenRecorder.moviesDir) {
            EventTracker.logPanel("reco_done_view")
        } else if (action == ScreenRecorder.picturesDir) {
            EventTracker.logPanel("shot_done_view")
        }
    }
}
