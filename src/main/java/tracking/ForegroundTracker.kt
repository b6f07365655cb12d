package tracking

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.di.LeadActivityGate

object ForegroundTracker {
    // A system screen (such as the delete request) opens over activity: the return from it is no
    // return from the background, so the open ad stays away until the activity has resumed
    fun ignoreNextResume(activity: Activity) {
        val key = activity.javaClass.name
        LeadActivityGate.shownActivities[key] = true
        (activity as? LifecycleOwner)?.lifecycle?.addObserver(object : LifecycleEventObserver {
            var paused = false

            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_PAUSE) paused = true
                if ((paused && event == Lifecycle.Event.ON_RESUME) || event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    Handler(Looper.getMainLooper()).postDelayed({ LeadActivityGate.shownActivities.remove(key) }, 1000L)
                }
            }
        })
    }
}
