/*
 * Runs or defers a callback around the in-app update decision. For kind 0, activity.pendingUpdate
 * has three states: null parks the callback in pendingUpdateAction and sets canShowUpdate, true
 * shows the update dialog with the callback, and false runs the callback at once. Other kinds
 * clear updateDialogShown and then run the callback if there is one.
 */
package app.mainactions

import accessibility.dialog.ClickHandler
import touch.assistivetouch.easytouch.main.MainActivity

class MainPendingAction(val activity: MainActivity, val callback: ClickHandler?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val b = activity.pendingUpdate
                if (b == null) {
                    // Not decided yet: keep the action until it is
                    activity.pendingUpdateAction = callback
                    activity.canShowUpdate = true
                } else {
                    val it = b
                    if (it == true) {
                        activity.showUpdateDialog(callback)
                    } else {
                        // In this branch a null callback throws NullPointerException.
                        callback!!.invoke()
                    }
                }
            }
            else -> {
                activity.updateDialogShown = false
                if (callback != null) {
                    callback.invoke()
                }
            }
        }
        return Unit
    }
}
