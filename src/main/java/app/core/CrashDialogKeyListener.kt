/*
 * A single dialog key listener serves three owners, chosen by type: 0 for
 * EntranceCrashHandleActivity, 1 for RateDialog, and any other value for RateDialog2. The instance
 * is cast to the class that matches its type, so a mismatched pair throws ClassCastException on
 * the first key. For the two rate dialogs, key code 4 with action 0 dismisses the dialog, calls
 * the reachable BooleanCallback with true, and consumes the event; every other key returns false.
 */
package app.core

import actions.MainActionHandler as AccessibilityChannel
import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import callback.BooleanCallback
import app.ratedialog.RateDialog
import app.ratedialog.RateDialog2
import touch.assistivetouch.easytouch.utils.base.EntranceCrashHandleActivity
import app.codec.CodecWrapper

class CrashDialogKeyListener(
    val instance: Any,
    val type: Int,
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        var handled = true
        val instance = this.instance
        when (this.type) {
            0 -> {
                // On key code 4 this finishes the activity for any action. It still returns false,
                // so the dialog's own key handling also runs.
                val activity: Activity = instance as EntranceCrashHandleActivity
                if (keyCode == 4) {
                    activity.finish()
                }
                return false
            }
            1 -> {
                val rateDialog = instance as RateDialog
                if (keyCode == 4 && event.action == 0) {
                    // This branch dismisses before invoking the callback; the RateDialog2 branch
                    // invokes first and dismisses afterwards.
                    rateDialog.dismiss()
                    // If the payload or its callback is null, the callback is skipped, but the key
                    // is still reported as handled.
                    val holder = rateDialog.payload as CodecWrapper?
                    if (holder != null) {
                        val callback = holder.callback as BooleanCallback?
                        if (callback != null) {
                            callback.invoke(true)
                        }
                    }
                } else {
                    handled = false
                }
                return handled
            }
            else -> {
                // Any type other than 0 and 1 lands here.
                val rateDialog2 = instance as RateDialog2
                if (keyCode == 4 && event.action == 0) {
                    val channel: AccessibilityChannel? = rateDialog2.callback
                    if (channel != null) {
                        val callback = channel.callback as BooleanCallback?
                        if (callback != null) {
                            callback.invoke(true)
                        }
                    }
                    rateDialog2.dismiss()
                } else {
                    handled = false
                }
                return handled
            }
        }
    }
}
