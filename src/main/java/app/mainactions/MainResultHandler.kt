package app.mainactions

import android.provider.Settings
import app.di.LeadActivityGate
import app.util7.AppUtils
import touch.assistivetouch.easytouch.main.MainActivity

class MainResultHandler(val activity: MainActivity, val kind: Int) :
    k.b_2<Any?> {
    override fun f(o: Any?) {
        when (kind) {
            0 -> {
                o as k.a_2
                if (activity.waitingOverlayPermission) {
                    activity.waitingOverlayPermission = false
                    activity.handler.removeMessages(1)
                    if (AppUtils.provider != null) {
                        AppUtils.provider = null
                        activity.handler.postDelayed(MainActivityTask(activity, 1), 5000L)
                    }
                    if (Settings.canDrawOverlays(activity)) {
                        activity.onOverlayGranted()
                    } else {
                        activity.viewModel().setOverlayEnabled(false)
                    }
                }
            }
            else -> {
                o as Boolean
                LeadActivityGate.markLeadShown()
                activity.requestingPermission = false
                val settings = activity.viewModel().settings
                if (settings.hasAllPermissions()) {
                    activity.onPermissionsReady()
                    val overlayDialog = activity.overlayDialog
                    if (overlayDialog != null) {
                        overlayDialog.notifyOnDismiss = false
                        overlayDialog.dismiss()
                    }
                    activity.overlayDialog = null
                }
            }
        }
    }
}
