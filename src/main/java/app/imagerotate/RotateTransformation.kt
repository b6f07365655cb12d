/*
 * Rotates a decoded bitmap as a Glide transformation. It draws the whole source through a rotation
 * matrix with filtering on, so the result takes the rotated bounds: 90 degrees on a 400x300 source
 * gives 300x400.
 */
package app.imagerotate

import android.graphics.Bitmap
import android.graphics.Matrix
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

internal class RotateTransformation : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Nothing is added to the cache key.
    }

    /**
     * Read on each transform call, so set it before the request runs.
     */
    var rotationDegrees = 0
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotationDegrees.toFloat())
        return Bitmap.createBitmap(
            toTransform,
            0,
            0,
            toTransform.width,
            toTransform.height,
            matrix,
            true
        )
    }
}
