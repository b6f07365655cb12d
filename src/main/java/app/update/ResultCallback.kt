package app.update

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.result.ActivityResultHelper
import com.google.android.play.core.install.model.ActivityResult as UpdateResult

// Result of the Play update screen: a failed update says so; a refused immediate update closes the screen.
class ResultCallback(val helper: ActivityResultHelper, val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        helper.started = false
        val activity = helper.listener?.manager?.activity ?: return
        when (result.resultCode) {
            android.app.Activity.RESULT_OK -> {
            }
            UpdateResult.RESULT_IN_APP_UPDATE_FAILED -> SHOW_ERROR(activity)
            else -> if (helper.updateType == 1) {
                FINISH_ACTIVITY(activity)
            }
        }
    }
}
