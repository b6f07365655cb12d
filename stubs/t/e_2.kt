// Stand-in for a part of outside code under the shrunk name that the merged class app.dispatch3.Dispatcher
// reads (appcompat's cascading popup menus are not built here).
package t

import android.os.Handler
import android.os.Looper

/** A menu shown by a cascading popup: its menu [b]. */
class d_2(@JvmField val b: Any?)

/** A cascading popup: the handler [f] of its hover actions and its shown menus [h]. */
class e_2 {
    @JvmField
    val f = Handler(Looper.getMainLooper())

    @JvmField
    val h = ArrayList<Any?>()
}
