package app.jobs

import android.graphics.Bitmap
import app.image.ImageCallback

/** Runs on the main thread with its arguments; kind 7 hands a loaded image to its callback. */
class ArgsRunnable(val kind: Int, val first: Any?, val second: Any?) : Runnable {
    override fun run() {
        (first as ImageCallback).onLoaded(second as Bitmap)
    }
}
