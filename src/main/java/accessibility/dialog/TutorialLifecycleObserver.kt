/*
 * Lowers AccessibilityFlags.isTutorialShowing once the activity hosting a PermissionLeadDialog is
 * destroyed, then removes itself, which requires the dialog's context to be a ComponentActivity.
 */
package accessibility.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.accessibility.AccessibilityFlags
import androidx.activity.ComponentActivity

class TutorialLifecycleObserver(val dialog: PermissionLeadDialog) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            AccessibilityFlags.isTutorialShowing = false
            (dialog.context as ComponentActivity).lifecycle.removeObserver(this)
        }
    }
}
