package app.appcompat

import android.content.Context
import android.graphics.Rect
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * appcompat's delegate state that its window-insets listener reads and writes (the served class keeps it
 * package-private): the action mode bar, the status bar guard and two scratch rectangles.
 */
class DelegateImpl(@JvmField val context: Context, @JvmField val subDecor: ViewGroup) {
    @JvmField
    var actionModeView: View? = null

    @JvmField
    var tempRect1: Rect? = null

    @JvmField
    var tempRect2: Rect? = null

    @JvmField
    var statusGuard: View? = null

    @JvmField
    var overlayActionMode = false
}

/** The window callback that a toolbar action bar wraps. */
class CallbackWrapper(@JvmField val wrapped: Window.Callback)

/** A toolbar acting as the action bar: menu clicks go to the wrapped window callback. */
class ToolbarBar(@JvmField val callbackWrapper: CallbackWrapper)
