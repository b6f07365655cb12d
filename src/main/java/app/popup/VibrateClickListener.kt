/*
 * Click handler that gives a short 50 ms vibration and then asks the running screen-record
 * service, if there is one, to stop recording. On each click it fetches the vibrator and stores it
 * in AppUtils.vibrator before using it from there.
 */
package app.popup

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.view.View
import android.os.VibrationEffect
import app.receiver.ScreenRecordState
import app.text.AppHelper.decodeString
import touch.assistivetouch.easytouch.services.ScreenRecordService
import app.util.AppUtils

class VibrateClickListener(
    private val context: Context,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val vibrator = context.getSystemService(
            decodeString("", "")
        ) as Vibrator?
        AppUtils.vibrator = vibrator
        // API 26 and up need a VibrationEffect; older versions use the deprecated overload that
        // takes a duration.
        if (Build.VERSION.SDK_INT >= 26) {
            AppUtils.vibrator?.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            AppUtils.vibrator?.vibrate(50L)
        }
        // With no service instance there is nothing to stop, but the vibration has already
        // happened.
        val service: ScreenRecordService? = ScreenRecordState.service
        if (service != null) {
            ScreenRecordService.stopRecording(
                service,
                decodeString("", ""),
                false
            )
        }
    }
}
