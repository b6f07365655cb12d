/*
 * Runs one of four jobs on its own thread: each constructor fixes kind and target, and run() casts
 * the target back and dispatches on kind. Only the ExecutorConfig form passes a runnable to
 * Thread, so only that branch calls super.run().
 */
package app.worker

import android.os.Process
import android.os.StrictMode
import android.util.Log
import com.google.android.gms.ads.internal.util.client.zzr
import decoder.Decoder2
import executor.ExecutorConfig

class WorkerThread : Thread {

    val kind: Int
    val target: Any

    constructor(target: String) : super() {
        kind = 0
        this.target = target
    }

    constructor(target: Decoder2<*, *, *>) : super("ExoPlayer:SimpleDecoder") {
        kind = 1
        this.target = target
    }

    constructor(
        target: ExecutorConfig, runnable: Runnable, name: String
    ) : super(runnable, name) {
        kind = 2
        this.target = target
    }

    constructor(target: () -> Unit) : super() {
        kind = 3
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> zzr(null).zza(target as String)
            1 -> {
                val decoder = target as Decoder2<*, *, *>
                try {
                    // Keeps decoding until decode() returns false; an interrupt ends the thread
                    // with IllegalStateException.
                    while (decoder.decode()) {
                    }
                } catch (e: InterruptedException) {
                    throw IllegalStateException(e)
                }
            }
            2 -> {
                // Background priority, one step more favorable
                Process.setThreadPriority(9)
                // With strictNetwork set, any network access on this thread kills the process.
                if ((target as ExecutorConfig).strictNetwork) {
                    StrictMode.setThreadPolicy(
                        StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build()
                    )
                }
                try {
                    // Throwables from the runnable are logged when GlideExecutor error logging is
                    // enabled and are then dropped, so the thread ends quietly.
                    super.run()
                } catch (t: Throwable) {
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t)
                    }
                }
            }
            else -> (target as () -> Unit).invoke()
        }
    }
}
