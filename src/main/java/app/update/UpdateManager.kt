/*
 * Drives Google Play in-app updates for one ComponentActivity. register() attaches the manager as
 * a lifecycle observer, registers an activity-result launcher and sets an install-state listener
 * on the ActivityResultHelper. startUpgrade reads the Play AppUpdateInfo held in AppHolder. From
 * it, it installs an already-downloaded update, shows a failure toast, or starts a flexible or
 * immediate flow through that launcher. register() must run first, or startUpgrade stops after
 * recording the update mode. The companion fields hold shared state read by PopupDismissAction.
 */
package app.update

import android.content.Context
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.ComponentActivity
import app.di.AppComponentImpl
import app.flags.UpdateFlags
import app.listener.InstallStateListener
import app.state.AppHolder as HttpUtils
import app.prefs.AdRemoteSettings
import app.result.ActivityResultHelper
import app.state.AppHolder
import app.text.AppHelper
import app.toast.ToastHelper
import app.util7.AppUtils
import com.google.android.play.core.appupdate.AppUpdateInfo
import touch.assistivetouch.easytouch.R

class UpdateManager(
    val activity: ComponentActivity,
    val onFailure: ((AppUpdateInfo?) -> Unit)?,
) : DefaultLifecycleObserver {
    val settings = (AppUtils.getComponent(activity) as AppComponentImpl).settingsStore()
    val appUpdateHelper = ActivityResultHelper(2)

    fun register() {
        activity.lifecycle.addObserver(this)
        val helper = appUpdateHelper
        // registerForActivityResult has to be called before the activity reaches STARTED, so
        // register() belongs in early activity setup.
        helper.launcher = activity.registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), ResultCallback(helper, 20))
        helper.listener = InstallStateListener(this)
    }

    fun startUpgrade(context: ComponentActivity) {
        upgrading = false

        val appSettings = AppHolder.updateInfo ?: return

        // 11 is Play Core's DOWNLOADED status. An update that is already downloaded is handed to
        // completeUpdate instead of starting a new flow.
        if (appSettings.installStatus() == 11) {
            HttpUtils.log(AppHelper.decodeString("", ""))
            AppHolder.completeUpdate()
            return
        }

        val availability = appSettings.updateAvailability()
        // 2 is UPDATE_AVAILABLE, and types 1 and 0 are IMMEDIATE and FLEXIBLE. With no update, or
        // no allowed type, the user gets the failure toast and the stored update mode is cleared.
        if (availability != 2 || (!appSettings.isUpdateTypeAllowed(1) && !appSettings.isUpdateTypeAllowed(0))) {
            HttpUtils.log(AppHelper.decodeString("", ""))
            val activity: Context = this.activity
            val message = activity.getString(R.string.upgrade_failed)
            ToastHelper.showToast(activity, R.drawable.ic_bk_view_failure, message)
            (AppUtils.getComponent(activity) as AppComponentImpl).settingsStore().setUpdateMode("")
        } else {
            HttpUtils.log(AppHelper.decodeString("", ""))
            val flexible = AdRemoteSettings.getInstance().isFlexibleUpdate(context, appSettings.availableVersionCode().toString())
            // Stored mode is "1" for flexible, "2" for immediate, and "" after a failure.
            settings.setUpdateMode(if (flexible) "1" else "2")
            val helper = appUpdateHelper
            try {
                AppHolder.log("startUpgrade :" + (if (!flexible) "immediate" else "flexible"))
                if (helper.launcher == null) {
                    return
                }
                val available = availability == 2
                val flexibleAllowed = appSettings.isUpdateTypeAllowed(0)
                val immediateAllowed = appSettings.isUpdateTypeAllowed(1)
                // 0: no allowed flow, 2: the flow started with the flexible flag, 1: the other flow
                val updateType = if (available && (flexibleAllowed || immediateAllowed)) {
                    // Worked example: with flexible requested but only immediate allowed, the type
                    // is 1. With immediate requested but only flexible allowed, the type is 2.
                    // Otherwise the requested flow is used.
                    if (if (flexible) !flexibleAllowed else immediateAllowed) 1 else 2
                } else {
                    0
                }
                helper.updateType = updateType
                if (updateType == 0) {
                    return
                }
                val launcher = helper.launcher!!
                helper.started = ActivityResultHelper.startUpdateFlow(context, updateType == 2, appSettings, launcher)
                if (!helper.started) {
                    return
                }
            } catch (e: Throwable) {
                // Any exception ends the call quietly. The update mode set above is kept, and
                // immediateUpdateRequested is not set.
                return
            }
            HttpUtils.log(AppHelper.decodeString("", ""))
            // This follows the requested mode, so it is set even when the fallback started the
            // flexible flow.
            if (!flexible) {
                UpdateFlags.immediateUpdateRequested = true
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    companion object {
        var upgrading = false
        var immediateFlag: Boolean? = null
        var flexibleFlag: Boolean? = null
        /**
         * Read and cleared by PopupDismissAction when the popup is closed.
         */
        var currentPopup: UpdatePopupView? = null
    }
}
