package app.core2

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri

object ImageValidator {
    // The number of media rows under uri, 0 when it cannot be read
    fun countMedia(context: Context, uri: Uri): Long {
        return try {
            context.contentResolver.query(uri, arrayOf("_id"), null, null, null)?.use { it.count.toLong() } ?: 0L
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    fun getMediaCount(context: Context, uri: Uri): Long = countMedia(context, uri)

    // True when the file at path decodes as an image
    fun isValidImage(context: Context, path: String): Boolean {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return options.outWidth > 0 && options.outHeight > 0
    }
}
