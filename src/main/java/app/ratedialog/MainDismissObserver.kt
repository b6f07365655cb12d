/*
 * When the host activity is destroyed, resets the main-dialog flag and removes itself from the
 * lifecycle of the activity held by its RateDialog2 owner.
 */
package app.ratedialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class MainDismissObserver(val owner: RateDialog2) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            AppFlags.mainDialogActive = false
            owner.activity.lifecycle.removeObserver(this)
        }
    }
}
