/*
 * Forwards process-wide lifecycle events to ActivityTracker: ON_RESUME marks the app entering the
 * foreground, ON_STOP marks it leaving, and other events are ignored.
 */
package app.device.toggles

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class AppForegroundObserver(
    private val tracker: ActivityTracker
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> tracker.onAppForeground()
            Lifecycle.Event.ON_STOP -> tracker.onAppBackground()
            else -> {}
        }
    }
}
