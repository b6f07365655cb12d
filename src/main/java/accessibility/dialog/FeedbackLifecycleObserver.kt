package accessibility.dialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.accessibility.AccessibilityFlags
import androidx.activity.ComponentActivity

/**
 * Clears the feedback-showing flag when the hosting screen is destroyed and unregisters itself;
 * the dialog's context must be a ComponentActivity or the cast throws.
 */
class FeedbackLifecycleObserver(val dialog: PermissionGuideDialog) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            AccessibilityFlags.isFeedbackShowing = false
            (dialog.context as ComponentActivity).lifecycle.removeObserver(this)
        }
    }
}
