/*
 * Decodes tiles of an image with BitmapRegionDecoder, for the subsampling-scale-image-view
 * library's ImageRegionDecoder interface. init rewrites the URI string, opens it through the
 * ContentResolver and returns the full image size. decodeRegion decodes one rectangle at the
 * requested sample size while holding a lock, and recycle releases the decoder. The constructor's
 * source size and dpi are used only to adjust the sample size at 160 dpi. init must run before
 * decodeRegion or recycle, which both dereference the decoder with !!.
 */
package imagedecode

import app.text.AppHelper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Point
import android.graphics.Rect
import android.net.Uri

import com.davemorrissey.labs.subscaleview.decoder.ImageRegionDecoder

import java.io.IOException

class TileRegionDecoder(
    val sourceWidth: Int,
    val sourceHeight: Int,
    val dpi: Int
) : ImageRegionDecoder {

    /**
     * Every decodeRegion call holds this one lock, so concurrent tile requests decode one at a
     * time.
     */
    val lock = Any()
    var regionDecoder: BitmapRegionDecoder? = null

    override fun isReady(): Boolean {
        return regionDecoder != null
                && !regionDecoder!!.isRecycled
    }

    @Throws(IOException::class)
    override fun init(context: Context, uri: Uri): Point {
        var sourceUri: String = uri.toString()
        sourceUri = sourceUri.replace(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
        sourceUri = sourceUri.replace(AppHelper.decodeString("", ""), AppHelper.decodeString("", ""))
        val newUri: Uri = Uri.parse(sourceUri)
        // A null stream from the ContentResolver throws NullPointerException here; an IOException
        // while opening propagates as declared.
        val inputStream = context.contentResolver.openInputStream(newUri)!!
        regionDecoder = BitmapRegionDecoder.newInstance(inputStream, false)
        return Point(regionDecoder!!.width, regionDecoder!!.height)
    }

    override fun decodeRegion(sRect: Rect, sampleSize: Int): Bitmap {
        synchronized(lock) {
            var fixSampleSize = sampleSize
            // The sample size doubles only at 160 dpi, when the tile has the same orientation as
            // the source and still exceeds a source dimension after integer division. Example:
            // source 1000x500 and a tile of 1600x800 at sample size 1 are both landscape, and
            // 1600/1 > 1000, so the sample size becomes 2.
            val isFixNeeded = dpi == 160 && (
                        sRect.width() > sRect.height() && sourceWidth > sourceHeight ||
                        sRect.height() > sRect.width() && sourceHeight > sourceWidth) &&
                        (sRect.width() / fixSampleSize > sourceWidth ||
                        sRect.height() / fixSampleSize > sourceHeight)
            if (isFixNeeded) { // For low dpi images
                fixSampleSize *= 2
            }
            // Specifying bitmap options
            val options: BitmapFactory.Options = BitmapFactory.Options()
            options.inSampleSize = fixSampleSize
            // ARGB_8888 uses four bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            // Bitmap decoding
            val bitmap: Bitmap = regionDecoder!!.decodeRegion(sRect, options)
                ?: throw RuntimeException(AppHelper.decodeString("", ""))
            AppHelper.decodeString("", "")
            return bitmap
        }
    }

    override fun recycle() {
        // Requires init to have run; after this call, isReady returns false.
        regionDecoder!!.recycle()
    }
}
