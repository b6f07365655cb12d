/*
 * Decodes an image URI into a bitmap for the subsampling scale image view's ImageDecoder by
 * running a blocking Glide request that applies RotateTransformation. The request asks for
 * ARGB_8888 for both still and GIF decodes, disallows hardware bitmaps and uses the given key as
 * its cache signature.
 */
package app.imagerotate

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.bumptech.glide.load.Key
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder

internal class RotatingImageDecoder(
    private val rotationDegrees: Int,
    private val signature: Key
) : ImageDecoder {
    override fun decode(context: Context, uri: Uri): Bitmap {
        return try {
            val options = RequestOptions()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .signature(signature).disallowHardwareConfig()
            val glideRequest = Glide.with(context).asBitmap().load(uri).apply(options)
            val rotateTransformation = RotateTransformation()
            // The angle is negated, so a rotationDegrees of 90 rotates the image by -90 degrees.
            rotateTransformation.rotationDegrees = -rotationDegrees
            val rotatedRequest = glideRequest.transform(
                rotateTransformation
            )
            val glideFuture = rotatedRequest.submit()
            // get() blocks the calling thread until Glide finishes, and any failure comes out as
            // an exception that is rethrown.
            glideFuture.get()
        } catch (e: Exception) {
            // the image view reports a failed decode as a load error
            throw e
        }
    }
}
