/*
 * Holds soft-keyboard state and a KeyboardLayoutListener built around this object, and as a
 * lifecycle observer removes that listener from the root view's view tree when its owner is
 * destroyed.
 */
package dev.bravavia.feedback.util

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import softinput.KeyboardLayoutListener

class SoftInputUtil : LifecycleEventObserver {

    var keyboardHeight = 0

    var keyboardVisible = false

    var listening = false

    var rootView: View? = null

    var anchorView: View? = null

    var callback: KeyboardCallback? = null

    val layoutListener = KeyboardLayoutListener(this)

    override fun onStateChanged(
        lifecycleOwner: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // targetState is DESTROYED only for ON_DESTROY; a null rootView skips the removal, but the
        // observer still unregisters itself.
        if (event.targetState == Lifecycle.State.DESTROYED) {
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
            lifecycleOwner.lifecycle.removeObserver(this)
        }
    }

    interface KeyboardCallback {

        fun onSoftInputChanged(height: Int, isVisible: Boolean)
    }
}
