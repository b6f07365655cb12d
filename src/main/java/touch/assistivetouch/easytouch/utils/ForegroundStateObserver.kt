/*
 * Turns lifecycle events into foreground and background callbacks on the helper's listener, using
 * the helper's isForeground flag to track the current state. The activity passed to each callback
 * comes from the helper's weakly held resumed or stopped activity reference.
 */
package touch.assistivetouch.easytouch.utils

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import foreground.AppForeOrBackgroundHelper

class ForegroundStateObserver(private val helper: AppForeOrBackgroundHelper) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // The flag blocks repeat ON_RESUME events, so onForeground fires only on a change
                // from background. The flag is still set when no resumed activity is held.
                if (!helper.isForeground) {
                    helper.isForeground = true
                    helper.resumedActivity?.get()?.let {
                        helper.listener.onForeground(it as Activity)
                    }
                }
            }

            Lifecycle.Event.ON_STOP -> {
                // Unlike ON_RESUME, there is no guard here, so every ON_STOP calls onBackground
                // again.
                helper.isForeground = false
                helper.stoppedActivity?.get()?.let {
                    helper.listener.onBackground(it as Activity)
                }
            }

            else -> {}
        }
    }
}
