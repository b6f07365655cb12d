package app.image

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import app.ads2.AdViewHelper

/**
 * Carries an image view and its lock until a downloaded image arrives; kind 9 is an ad icon,
 * which is shown, or hidden when the download failed.
 */
class ImageHolder(val kind: Int, val lock: Any, val view: View) {

    fun onImageLoaded(bitmap: Bitmap?) {
        if (bitmap == null) {
            AdViewHelper.runOnMainThreadWith(this)
            return
        }
        AdViewHelper.runOnMainThread(Runnable {
            synchronized(lock) {
                (view as ImageView).setImageBitmap(bitmap)
                view.visibility = View.VISIBLE
            }
        })
    }
}
