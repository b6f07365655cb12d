/*
 * A lifecycle observer that acts only on ON_DESTROY: it clears AccessibilityFlags.leadVisible and
 * removes itself from the lifecycle of the owner dialog's context. That context must be a
 * ComponentActivity, or the cast throws.
 */
package accessibility.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.accessibility.AccessibilityFlags
import androidx.activity.ComponentActivity

class DismissObserver(private val owner: PermissionGuideDialog) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            AccessibilityFlags.leadVisible = false
            (owner.context as ComponentActivity).lifecycle.removeObserver(this)
        }
    }
}
