// Stand-in for appcompat's delegate state of a running action mode under its shrunk name (the served class
// keeps these members package-private): the views and callbacks that ending the mode touches.
package n

import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import androidx.appcompat.view.ActionMode

class ActionHolder(@JvmField val window: Window, @JvmField val subDecor: ViewGroup) {
    @JvmField
    var actionModePopup: PopupWindow? = null

    @JvmField
    var showActionModePopup: Runnable? = null

    @JvmField
    var actionModeView: View? = null

    @JvmField
    var fadeAnim: ViewPropertyAnimatorCompat? = null

    @JvmField
    var appCompatCallback: Any? = null

    @JvmField
    var actionMode: ActionMode? = null

    /** Re-evaluates whether Back should end the mode; with the mode gone nothing is left to register. */
    fun updateBackState() {
    }
}

/** Ends the fade-out of the action mode view: hides it and clears the running animation. */
class Animator2Listener(private val holder: Any?, private val kind: Int) : ViewPropertyAnimatorListenerAdapter() {
    override fun onAnimationEnd(view: View) {
        view.visibility = View.GONE
    }
}
