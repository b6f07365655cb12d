package app.thread

import android.os.Handler
import android.os.Looper

/** The one handler of the main thread that background work posts its results to. */
object MainHandler {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun get(): Handler = handler
}
