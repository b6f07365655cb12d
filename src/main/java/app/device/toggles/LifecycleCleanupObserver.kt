/*
 * Ties an observer on a VersionedLiveData to a lifecycle: once the owner reaches DESTROYED, the
 * observer is removed from the data and this object unregisters itself.
 */
package app.device.toggles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.text.AppHelper

internal class LifecycleCleanupObserver(
    private val source: VersionedLiveData,
    private val observer: VersionedObserver
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The parameter source shadows the field, so this.source is the data and source is the
        // lifecycle owner.
        if (event.targetState == Lifecycle.State.DESTROYED) {
            this.source.removeObserver(observer)
            source.lifecycle.removeObserver(this)
        }
    }

    init {
        AppHelper.decodeString("", "")
    }
}
