package app.mainactions

import accessibility.dialog.ClickHandler
import touch.assistivetouch.easytouch.main.MainActivity

class MainPendingAction(val activity: MainActivity, val callback: ClickHandler?, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val b = activity.interceptEnabled
                if (b == null) {
                    // Not decided yet: keep the action until it is
                    activity.pendingAction = callback
                    activity.hasPendingAction = true
                } else {
                    val it = b
                    if (it == true) {
                        activity.runIntercepted(callback)
                    } else {
                        callback!!.invoke()
                    }
                }
            }
            else -> {
                activity.actionRunning = false
                if (callback != null) {
                    callback.invoke()
                }
            }
        }
        return Unit
    }
}
