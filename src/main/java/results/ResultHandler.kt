package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity

/**
 * Takes what the user picked in the recordings folder; the settings screen opens that video
 * once it is shown again (ScreenRecorderSettingActivity.onEnterAnimationComplete).
 */
class ResultHandler(
    private val activity: ScreenRecorderSettingActivity,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.pendingVideoUri = result.data?.data
        }
    }
}
