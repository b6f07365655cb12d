package app.image

import android.graphics.Bitmap

/** Gets the result of loading an image from a URL (DispatchRunnable kind 2). */
interface ImageCallback {
    fun onLoaded(bitmap: Bitmap)

    fun onFailed()
}
