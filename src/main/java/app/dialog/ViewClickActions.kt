package app.dialog

import android.view.View

/**
 * [SystemUiUtils.setOnClickAction] in the extension form its callers use: the view runs [action]
 * on a click. A missing view (null from findViewById) gets nothing.
 */
fun View?.setOnClickAction(action: () -> Any?) {
    if (this != null) {
        SystemUiUtils.setOnClickAction(this) { action() }
    }
}

/** Same as [setOnClickAction], for callers that name it so. */
fun View?.setSafeAction(action: () -> Unit) {
    if (this != null) {
        SystemUiUtils.setOnClickAction(this, action)
    }
}

/** The same, in the call form with the view as the first argument. */
@JvmName("setOnClickActionFor")
fun setOnClickAction(view: View?, action: () -> Unit) {
    view.setSafeAction(action)
}
