package app.update

import android.view.View
import app.toast.ToastHelper
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.setting.SettingActivity
import java.lang.ref.WeakReference

// The setting screen's update check: starts the Play update flow when one is offered, else says it failed.
class UpdateCheckTask(
    val activityRef: WeakReference<SettingActivity>,
    val userTriggered: Boolean
) : (AppUpdateInfo?) -> Unit {

    override fun invoke(info: AppUpdateInfo?) {
        val activity = activityRef.get() ?: return
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val available = info != null && info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
        activity.binding?.tvNewVersionBubble?.visibility = if (available) View.VISIBLE else View.GONE
        if (!userTriggered) {
            return
        }
        if (info != null && available) {
            val type = if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
            if (info.isUpdateTypeAllowed(type)) {
                AppUpdateManagerFactory.create(activity)
                    .startUpdateFlow(info, activity, AppUpdateOptions.defaultOptions(type))
                return
            }
        }
        ToastHelper.showToast(activity, R.drawable.common_toastback_error, activity.getString(R.string.upgrade_failed))
    }
}
