package app.ui

import android.app.Activity

/** Helpers for a screen's window. */
object WindowUtils {
    /** Has the window's insets dispatched again, so that views laid out since then get them. */
    @JvmStatic
    fun update(activity: Activity?) {
        activity?.window?.decorView?.requestApplyInsets()
    }
}
