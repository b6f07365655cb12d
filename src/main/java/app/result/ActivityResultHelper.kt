package app.result

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.listener.InstallStateListener
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType

// State of one Play in-app update flow: its result launcher, its install listener, the update type
// (1 immediate, 2 flexible) and whether the flow started.
class ActivityResultHelper(val kind: Int) {
    var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
    var updateType: Int = 0
    var started: Boolean = false

    // Registered with Play as soon as it is set, so a flexible download reports its progress
    var listener: InstallStateListener? = null
        set(value) {
            field = value
            if (value != null) {
                AppUpdateManagerFactory.create(value.manager.activity).registerListener(value)
            }
        }

    companion object {
        fun startUpdateFlow(
            context: Context,
            flexible: Boolean,
            info: AppUpdateInfo,
            launcher: ActivityResultLauncher<IntentSenderRequest>
        ): Boolean {
            val type = if (flexible) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE
            return AppUpdateManagerFactory.create(context)
                .startUpdateFlowForResult(info, launcher, AppUpdateOptions.defaultOptions(type))
        }
    }
}
