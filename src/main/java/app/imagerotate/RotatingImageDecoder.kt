package app.imagerotate

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import b2.d_2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.davemorrissey.labs.subscaleview.ImageDecoder

internal class RotatingImageDecoder(
    private val rotationDegrees: Int,
    private val signature: d_2
) : ImageDecoder {
    override fun decode(context: Context, uri: Uri): Bitmap? {
        return try {
            val options = RequestOptions()
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .signature(signature).f()
            val glideRequest = Glide.with(context).asBitmap().load(uri).apply(options)
            val rotateTransformation = RotateTransformation()
            rotateTransformation.rotationDegrees = -rotationDegrees
            val rotatedRequest = glideRequest.transform(
                rotateTransformation
            )
            val glideFuture = rotatedRequest.submit()
            glideFuture.get()
        } catch (e: Exception) {
            null
        }
    }
}
