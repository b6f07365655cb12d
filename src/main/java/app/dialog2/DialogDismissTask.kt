/*
 * Runs a deferred action against a TimeIntervalDialog. Kind 0 only dismisses the dialog. Any other
 * kind also turns the dialog's selected interval label into milliseconds and stores that number
 * through ConnectivityUtils, but only when AppUtils.checkWriteSettings allows it.
 */
package app.dialog2

import app.dispatch.AppUtils
import app.device.toggles.ConnectivityUtils
import app.text.AppHelper

class DialogDismissTask(val dialog: TimeIntervalDialog, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> dialog.dismiss()
            else -> {
                dialog.dismiss()
                // A null selectedInterval skips the write, so dismissing without a choice leaves
                // the stored value as it was.
                dialog.selectedInterval?.let { interval ->
                    val context = dialog.context
                    var timeoutMs: Int
                    // Branches are compared top to bottom and the first label equal to interval
                    // wins; for example, a match on the third branch yields 60000 ms. A label that
                    // matches no branch falls back to 15000 ms.
                    when (interval) {
                        AppHelper.decodeString("", "") -> {
                            timeoutMs = 15000
                        }
                        AppHelper.decodeString("", "") -> {
                            timeoutMs = 30000
                        }
                        AppHelper.decodeString("", "") -> {
                            timeoutMs = 60000
                        }
                        AppHelper.decodeString("", "") -> {
                            timeoutMs = 120000
                        }
                        AppHelper.decodeString("", "") -> {
                            timeoutMs = 300000
                        }
                        AppHelper.decodeString("", "") -> {
                            timeoutMs = 600000
                        }
                        AppHelper.decodeString("", "") -> {
                            timeoutMs = 1800000
                        }
                        else -> {
                            timeoutMs = 15000
                        }
                    }
                    // If this check fails, the computed timeout is dropped, but the dialog has
                    // already been dismissed.
                    if (AppUtils.checkWriteSettings(context)) {
                        ConnectivityUtils.putSystemSettingInt(context, timeoutMs, AppHelper.decodeString("", ""))
                    }
                }
            }
        }
    }
}
