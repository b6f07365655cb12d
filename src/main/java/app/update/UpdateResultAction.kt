/*
 * Runs after an update result. It first reports the given AppUpdateInfo to the manager's
 * onFailure. When retryUpgrade is set, it shows a toast if an install is pending (1), downloading
 * (2) or installing (3), and otherwise calls startUpgrade again.
 */
package app.update

import app.toast.ToastHelper
import com.google.android.play.core.appupdate.AppUpdateInfo
import touch.assistivetouch.easytouch.R

class UpdateResultAction(
    val manager: UpdateManager,
    val failure: AppUpdateInfo?,
    val retryUpgrade: Boolean,
) : () -> Unit {
    override fun invoke() {
        val activity = manager.activity
        manager.onFailure?.invoke(failure)
        if (retryUpgrade) {
            val failureState = failure
            if (failureState != null) {
                val state = failureState.installStatus()
                if (state == 2 || state == 3 || state == 1) {
                    val message = activity.getString(R.string.android_emulators_not_supported)
                    ToastHelper.showToast(activity, R.drawable.ic_bk_view_failure, message)
                } else {
                    manager.startUpgrade(activity)
                }
            } else {
                // With no update info given, the upgrade is retried directly.
                manager.startUpgrade(activity)
            }
        }
    }
}
