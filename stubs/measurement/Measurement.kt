// Stand-in for Google Analytics' measurement internals (their obfuscated members are not a usable API):
// events are queued on a scheduler that runs them at once; no measurement service runs.
package measurement

import android.os.Bundle
import android.util.Log

/** Sees each event before it is logged. */
interface EventInterceptor {
    fun interceptEvent(s: String?, bundle: Bundle?)
}

/** Logs one intercepted event. */
class EventTask(
    @JvmField val interceptor: Any?,
    @JvmField val name: String?,
    @JvmField val params: Bundle?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        Log.d("Measurement", "event $name $params")
    }
}

/** A log channel of the measurement service. */
class LogChannel(private val tag: String) {
    fun b(message: String, detail: Any?) {
        Log.e(tag, "$message: $detail")
    }
}

/** The measurement service's logger; [g] is its error channel. */
class MeasurementLogger {
    @JvmField
    val g = LogChannel("Measurement")
}

/** The measurement service: its logger [i]. */
class MeasurementService {
    @JvmField
    val i: MeasurementLogger = MeasurementLogger()

    companion object {
        /** Checks that the logger was set up. */
        @JvmStatic
        fun f(logger: MeasurementLogger?) {
            checkNotNull(logger) { "Component not created" }
        }
    }
}

/** Runs queued measurement tasks; here each runs at once on the caller's thread. */
class MeasurementScheduler {
    fun w(task: Runnable) {
        task.run()
    }
}

/** The event recorder: the service [l] it reports to and its scheduler. */
class MeasurementRecorder {
    @JvmField
    var l: MeasurementService? = null

    private val scheduler = MeasurementScheduler()

    fun zzaB(): MeasurementScheduler = scheduler

    /** Hears the end of an upload; with no service nothing was sent, so the outcome is only logged. */
    fun h(url: String?, status: Int, error: java.io.IOException?, body: ByteArray?, headers: Map<String, List<String>>?) {
        Log.d("Measurement", "upload to $url ended with $status", error)
    }
}
