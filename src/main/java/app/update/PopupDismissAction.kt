/*
 * Click handler for UpdatePopupView that closes the popup. The popup's callbacks hold a Handler, a
 * Runnable and an Activity. Each kind cancels that pending Runnable and removes
 * UpdateManager.currentPopup from the activity's window manager. Kinds 1 and 2 also call
 * AppHolder.completeUpdate() and log "update_noti_click". Kind 0 only closes the popup.
 */
package app.update

import android.app.Activity
import android.os.Handler
import android.view.WindowManager
import app.analytics.EventTracker
import app.state.AppHolder
import app.text.AppHelper

class PopupDismissAction(
    val popup: UpdatePopupView,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val callbacks = popup.callbacks
        when (kind) {
            0 -> {
                (callbacks.first as Handler).removeCallbacks(callbacks.second as Runnable)
                val activity = callbacks.third as Activity
                val view = UpdateManager.currentPopup
                if (view != null) {
                    // The service name comes from AppHelper.decodeString. If the lookup gives
                    // null, removal is skipped, but currentPopup is still cleared.
                    val windowManager = activity.getSystemService(AppHelper.decodeString("NmkaZC13", "qhAtByct")) as WindowManager?
                    if (windowManager != null) {
                        // Any failure from removeView, such as a view that is no longer attached,
                        // is printed and ignored. Clearing currentPopup therefore always happens.
                        try { windowManager.removeView(view) } catch (e: Exception) { e.printStackTrace() }
                    }
                    UpdateManager.currentPopup = null
                }
            }
            1 -> {
                // completeUpdate runs first. Then the same Runnable is cancelled, so a pending
                // post of it on that Handler does not run after the user has acted.
                AppHolder.completeUpdate()
                (callbacks.first as Handler).removeCallbacks(callbacks.second as Runnable)
                val activity = callbacks.third as Activity
                val view = UpdateManager.currentPopup
                if (view != null) {
                    val windowManager = activity.getSystemService(AppHelper.decodeString("NmkaZC13", "qhAtByct")) as WindowManager?
                    if (windowManager != null) {
                        try { windowManager.removeView(view) } catch (e: Exception) { e.printStackTrace() }
                    }
                    UpdateManager.currentPopup = null
                }
                EventTracker.logEvent("update", "update_noti_click", false)
            }
            else -> {
                // Same steps as kind 1. In UpdatePopupView, kind 1 is the upgrade area and kind 2
                // is any other tap on the popup body, so both complete the update.
                AppHolder.completeUpdate()
                (callbacks.first as Handler).removeCallbacks(callbacks.second as Runnable)
                val activity = callbacks.third as Activity
                val view = UpdateManager.currentPopup
                if (view != null) {
                    val windowManager = activity.getSystemService(AppHelper.decodeString("NmkaZC13", "qhAtByct")) as WindowManager?
                    if (windowManager != null) {
                        try { windowManager.removeView(view) } catch (e: Exception) { e.printStackTrace() }
                    }
                    UpdateManager.currentPopup = null
                }
                EventTracker.logEvent("update", "update_noti_click", false)
            }
        }
    }
}
