package callback

import com.google.android.gms.tasks.Task

/** Hears a value handed on ([g]), taken ([i]) or turned into a task ([h]). */
interface Listener {
    fun g(obj: Any?)

    fun i(obj: Any?)

    fun h(o: Any?): Task<Any?>
}
