// Stand-in for an image decoder's bitmap provider (its library is not served here): makes and frees bitmaps.
package sinks

import android.graphics.Bitmap

interface Sink {
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun createBitmapCopy(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun recycleBitmap(bitmap: Bitmap)

    fun getTag(): String?
}
