/*
 * Runnable that the activity uses to react to permission state. Kind 0 dismisses the permission
 * guide dialog and shows a toast once the dialog reports every permission granted. Any other kind
 * logs overlay-permission completion, but only when the app can draw overlays. MainResultHandler
 * posts kind 1 with a five-second delay after the user returns from overlay settings.
 */
package app.mainactions

import android.provider.Settings
import app.analytics.EventTracker
import app.toast.ToastHelper
import touch.assistivetouch.easytouch.main.MainActivity
import touch.assistivetouch.easytouch.R

class MainActivityTask(val activity: MainActivity, val kind: Int) : Runnable {
    override fun run() {
        val mainActivity = activity
        when (kind) {
            0 -> {
                val dialog = mainActivity.permissionGuideDialog
                // Nothing happens while the dialog is absent or any permission is still missing.
                if (dialog != null && dialog.allGranted()) {
                    val dialog = mainActivity.permissionGuideDialog
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                    val string = mainActivity.getString(R.string.permissions_granted_toast)
                    ToastHelper.showToast(mainActivity, message = string)
                }
            }
            else -> {
                if (Settings.canDrawOverlays(mainActivity)) {
                    if (EventTracker.isNewUser) {
                        EventTracker.logNewFlow("new_over_done")
                    } else {
                        EventTracker.logEvent("overlay", "over_done", false)
                    }
                }
            }
        }
    }
}
