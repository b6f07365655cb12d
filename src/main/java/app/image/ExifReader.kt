package app.image

import android.content.Context
import android.media.ExifInterface

object ExifReader {
    /** The EXIF orientation of the image at [path] (ExifInterface.ORIENTATION_*), or -1 when it has none. */
    @JvmStatic
    fun readOrientation(context: Context?, path: String): Int =
        ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
}
