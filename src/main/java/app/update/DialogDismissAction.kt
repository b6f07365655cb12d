/*
 * Click handler for UpdateDialog, chosen by kind. Kind 0 runs the first callback and closes the
 * dialog. Any other kind starts the upgrade through the UpdateManager held as the second callback,
 * closes the dialog and logs an "update_click_" event.
 */
package app.update

import app.analytics.EventTracker
import app.prefs.AdRemoteSettings
import app.state.AppHolder

class DialogDismissAction(
    val dialog: UpdateDialog,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val callbacks = dialog.callbacks
        when (kind) {
            0 -> {
                // The flag is set before dismiss() in both branches, so it is already true when
                // the dialog's dismiss listener runs.
                dialog.dismissed = true
                if (callbacks != null) {
                    (callbacks.first as () -> Unit)()
                }
                dialog.dismiss()
            }
            else -> {
                dialog.dismissed = true
                if (callbacks != null) {
                    // Inside this block, activity resolves to the manager's own activity, not the
                    // dialog's.
                    with(callbacks.second as UpdateManager) {
                        startUpgrade(activity)
                    }
                }
                dialog.dismiss()
                val context = dialog.activity
                val appSettings = AppHolder.updateInfo
                // With no update info held, the click counts as flexible, so the event is
                // "update_click_1"; otherwise the suffix follows isFlexibleUpdate, with 2 for the
                // non-flexible case.
                val eventName = "update_click_" + (if (appSettings != null) AdRemoteSettings.getInstance().isFlexibleUpdate(context, appSettings.availableVersionCode().toString()) else true).let {
                    if (it) "1" else "2"
                }
                EventTracker.logEvent("update", eventName, false)
            }
        }
    }
}
