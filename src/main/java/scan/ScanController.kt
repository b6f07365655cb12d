package scan

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.bridge.DispatchHolder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

// Holds the clean screen, the callback that takes its scan results (its target is the screen) and the
// executor that saves them while a scan runs; the screen releases it before it starts a new scan or
// leaves, and it releases itself when the screen goes.
class ScanController : DefaultLifecycleObserver {
    var activity: Activity? = null
    var callback: DispatchHolder? = null
    var active = false
    var executor: ExecutorService? = null

    // The last similar-photo result: groups of similar paths and the bytes they take
    var similarGroups: ConcurrentHashMap<*, *>? = null
    var similarSize = 0L

    fun start() {
        active = true
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor()
        }
    }

    fun release() {
        active = false
        executor?.shutdownNow()
        executor = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        release()
        callback = null
        activity = null
    }
}
