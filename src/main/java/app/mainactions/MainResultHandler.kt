/*
 * Handles the two activity results that follow the overlay permission flow. Kind 0 receives the
 * ActivityResult from overlay settings and acts only if the activity had set
 * openedOverlaySettings; it then either moves on to the notification permission or deselects the
 * service. The other kind receives the notification permission result, ignores its value, and
 * enables the service once overlays are allowed.
 */
package app.mainactions

import android.provider.Settings
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.di.LeadActivityGate
import app.state.PendingOverlay
import touch.assistivetouch.easytouch.main.MainActivity

class MainResultHandler(val activity: MainActivity, val kind: Int) :
    ActivityResultCallback<Any?> {
    override fun onActivityResult(o: Any?) {
        when (kind) {
            0 -> {
                o as ActivityResult
                if (activity.openedOverlaySettings) {
                    activity.openedOverlaySettings = false
                    // Clearing the flag first makes any repeated result for the same visit do
                    // nothing.
                    activity.messageHandler.removeMessages(1)
                    if (PendingOverlay.provider != null) {
                        PendingOverlay.provider = null
                        // A pending overlay provider is consumed once, and MainActivityTask kind 1
                        // then logs the outcome after 5000 ms if overlays are allowed by that
                        // time.
                        activity.messageHandler.postDelayed(MainActivityTask(activity, 1), 5000L)
                    }
                    if (Settings.canDrawOverlays(activity)) {
                        activity.requestNotificationPermission()
                    } else {
                        activity.viewModel().setServiceSelected(false)
                    }
                }
            }
            else -> {
                o as Boolean
                LeadActivityGate.markLeadShown()
                activity.requestedNotificationPermission = false
                val settings = activity.viewModel().settings
                if (Settings.canDrawOverlays(activity)) {
                    activity.enableService()
                    val overlayDialog = activity.overlayDialog
                    if (overlayDialog != null) {
                        overlayDialog.dismissedForNotification = true
                        overlayDialog.dismiss()
                    }
                    activity.overlayDialog = null
                }
            }
        }
    }
}
