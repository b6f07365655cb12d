package app.update

import android.content.Context
import androidx.fragment.app.K_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.base.FeedbackScreen
import app.callback.ResultCallback
import app.core.BaseActivity
import app.di.AppComponentImpl
import app.flags.UpdateFlags
import app.listener.InstallStateListener
import app.net.HttpUtils
import app.prefs.AdRemoteSettings
import app.result.ActivityResultHelper
import app.state.AppHolder
import app.text.AppHelper
import app.toast.ToastHelper
import app.util7.AppUtils
import app.util7.PermissionState
import touch.assistivetouch.easytouch.R

class UpdateManager(
    val activity: BaseActivity,
    val onFailure: ((PermissionState?) -> Unit)?,
) : DefaultLifecycleObserver {
    val settings = (AppUtils.getComponent(activity) as AppComponentImpl).settingsStore()
    val appUpdateHelper = ActivityResultHelper(2)

    fun register() {
        activity.lifecycle.addObserver(this)
        val helper = appUpdateHelper
        helper.launcher = activity.registerForActivityResult(K_2(5), ResultCallback(helper, 20))
        helper.listener = InstallStateListener(this)
    }

    fun startUpgrade(context: FeedbackScreen) {
        upgrading = false

        val appSettings = AppHolder.updateInfo ?: return

        if (appSettings.installStatus == 11) {
            HttpUtils.log(AppHelper.decodeString("", ""))
            AppHelper.completeUpdate()
            return
        }

        val availability = appSettings.availability
        if (availability != 2 || (!appSettings.isTypeAllowed(1) && !appSettings.isTypeAllowed(0))) {
            HttpUtils.log(AppHelper.decodeString("", ""))
            val activity: Context = this.activity
            val message = activity.getString(R.string.upgrade_failed)
            ToastHelper.show(activity, R.drawable.ic_bk_view_failure, message, 8)
            (AppUtils.getComponent(activity) as AppComponentImpl).settingsStore().setUpdateMode("")
        } else {
            HttpUtils.log(AppHelper.decodeString("", ""))
            val flexible = AdRemoteSettings.getInstance().isFlexibleUpdate(context, appSettings.versionCode.toString())
            settings.setUpdateMode(if (flexible) "1" else "2")
            val helper = appUpdateHelper
            try {
                AppHolder.log("startUpgrade :" + (if (!flexible) "immediate" else "flexible"))
                if (helper.launcher == null) {
                    return
                }
                val available = availability == 2
                val flexibleAllowed = appSettings.isTypeAllowed(0)
                val immediateAllowed = appSettings.isTypeAllowed(1)
                // 0: no allowed flow, 2: the flow started with the flexible flag, 1: the other flow
                val updateType = if (available && (flexibleAllowed || immediateAllowed)) {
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
                return
            }
            HttpUtils.log(AppHelper.decodeString("", ""))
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
        var currentPopup: UpdatePopupView? = null
    }
}
