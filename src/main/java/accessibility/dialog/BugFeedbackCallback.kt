/*
 * Runs as a no-argument action on a PermissionGuideDialog, chosen by mode. Mode 0 notifies
 * onDismiss and closes the dialog. Any other mode relaunches the accessibility setup, logs
 * bug_regrant_click, stores a pending config, then notifies and closes. Both paths mark the dialog
 * replaced first.
 */
package accessibility.dialog

import app.accessibility.LogAccessibilityDoneTodo as AccessibilityConfig
import app.accessibility.util.AppHelper as AccessibilityLauncher
import app.analytics.EventTracker
import app.accessibility.ListenerRegistry

class BugFeedbackCallback(
    val dialog: PermissionGuideDialog,
    val mode: Int
) : Function0<Unit> {
    override fun invoke() {
        when (mode) {
            0 -> {
                dialog.replaced = true
                // callback must be null or a DismissListener; any other object makes this cast
                // throw.
                val callback = dialog.callback as DismissListener?
                if (callback != null) {
                    callback.onDismiss()
                }
                for (l in ListenerRegistry.listeners) {
                    EventTracker.newUserSp
                }
                dialog.dismiss()
            }

            else -> {
                dialog.replaced = true
                val ctx = dialog.context
                val param = dialog.accessParam
                AccessibilityLauncher.launchAccessibilityParam(ctx, param, false)
                val callback = dialog.callback as DismissListener?
                if (callback != null) {
                    callback.onShow()
                }
                // Logs once per registered listener, and not at all when none are registered.
                for (l in ListenerRegistry.listeners) {
                    EventTracker.logAccessibility("bug_regrant_click")
                }
                // Set after onShow and before onDismiss, so only onDismiss runs with it already
                // stored.
                ListenerRegistry.pendingConfig = AccessibilityConfig(param.resource, "4")
                if (callback != null) {
                    callback.onDismiss()
                }
                dialog.dismiss()
            }
        }
    }


}
