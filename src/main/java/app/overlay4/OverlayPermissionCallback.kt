/*
 * Result handler for launchers registered by PermissionRequestBaseActivity, with mode choosing the
 * request. Mode 0 stores a successful result's intent in ScreenRecorder.projectionIntent. It then
 * either starts the record service from the owner, or uses the keep-alive service to show a sound
 * dialog or a countdown overlay. Modes 1 and 2 remove pending handler messages. Every mode ends
 * with owner.finishOrReturn, whatever the result.
 */
package app.overlay4

import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.di.AppComponentImpl
import app.dispatch.AppUtils
import app.callback.ImageHolder
import app.util7.AppUtils as ComponentLocator
import app.overlay.ActionDispatcher
import app.popup.RecoSoundDialog
import app.util4.AppHelper as RecordHelper
import app.text.AppHelper
import screenrecord.ScreenRecorder
import touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivity

class OverlayPermissionCallback(
    val owner: PermissionRequestBaseActivity,
    val mode: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                AppHelper.decodeString("", "")
                val data = result.data
                // -1 is Activity.RESULT_OK; a cancelled request or missing data goes straight to
                // finishOrReturn.
                if (data != null && result.resultCode == -1) {
                    ScreenRecorder.projectionIntent = data
                    // extraCount 1 starts recording from the owner activity; any other value goes
                    // through the keep-alive service's context.
                    if (owner.extraCount == 1) {
                        RecordHelper.startRecordService(1, owner)
                    } else {
                        val context = AppUtils.keepAliveService
                        // When keepAliveService is null, no recording step runs at all.
                        if (context != null) {
                            val repository = (ComponentLocator.getComponent(context) as AppComponentImpl)
                                .settingsRepository
                            // The sound dialog appears only when overlay drawing is granted and
                            // the settings repository asks for it; otherwise the countdown overlay
                            // starts directly.
                            if (Settings.canDrawOverlays(context) && repository.shouldShowSoundDialog()) {
                                val dialog = RecoSoundDialog(context, ImageHolder(1, context, ActionDispatcher(context, 0)))
                                dialog.setUpSheetContent()
                                dialog.show()
                            } else {
                                RecordHelper.showCountdownOverlay(context)
                            }
                        }
                    }
                }
                owner.finishOrReturn()
            }
            1 -> {
                AppHelper.decodeString("", "")
                // Messages 1 and 2 are removed only when owner.mode is non-zero, so they cannot
                // fire after this result is handled.
                if (owner.mode != 0) {
                    owner.handler.removeMessages(1)
                    owner.handler.removeMessages(2)
                }
                owner.finishOrReturn()
            }
            else -> {
                AppHelper.decodeString("", "")
                owner.handler.removeMessages(9)
                owner.finishOrReturn()
            }
        }
    }
}
