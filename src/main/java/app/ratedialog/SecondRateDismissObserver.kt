/*
 * Resets AppFlags.secondDialogActive once the host activity reaches ON_DESTROY, then detaches
 * itself from that activity's lifecycle, reached by casting the dialog's activity field to
 * AppCompatActivity.
 */
package app.ratedialog

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.appcompat.app.AppCompatActivity

class SecondRateDismissObserver(val dialog: RateDialog) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            AppFlags.secondDialogActive = false
            (dialog.activity as AppCompatActivity).lifecycle.removeObserver(this)
        }
    }
}
