// Stand-in for Google Analytics' event recorder (its obfuscated members are not a usable API): no measurement
// service runs, so an event is only logged.
package measurement

import android.os.Bundle
import android.util.Log

class EventRecorder {
    /** Logs event [name] from [origin] with [params] at [timestamp]. */
    fun u(origin: String, name: String, params: Bundle?, z: Boolean, z2: Boolean, timestamp: Long) {
        Log.d("Measurement", "$origin event $name $params at $timestamp")
    }
}
