// Stand-in for the callbacks of outside libraries that the app's merged AppFacade implements (their
// libraries are not served here): a level listener and the crash reporter's event observer.
package events

import android.os.Bundle

interface Listener {
    fun onLevelChanged(level: Int)
}

interface Observer2 {
    fun onTiming(id: Long, instanceId: String?)

    fun onFinish()

    fun onCreateLog(bundle: Bundle)
}
