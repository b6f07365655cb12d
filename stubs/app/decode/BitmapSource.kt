// Stand-in for the media player's image decoder buffers (ExoPlayer is not served here): the encoded input
// with its flags, and the decoded bitmap.
package app.decode

import android.graphics.Bitmap
import java.nio.ByteBuffer

class BitmapSource(val buffer: ByteBuffer, var flags: Int) {
    fun checkLimit(flag: Int): Boolean = (flags and flag) == flag
}

class DecodedBitmap(val bitmap: Bitmap?)
