package app.loader

import android.os.Handler
import android.os.Looper
import app.image.ImageCallback

/** Hands the results of the URL image loads back to the main thread. */
object LoadDispatcher {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun fail(callback: ImageCallback) = post { callback.onFailed() }
}
