package app.core2

import android.net.Uri
import android.provider.MediaStore
import touch.assistivetouch.easytouch.AppApplication

/** Reads what a media Uri stands for. */
object UriUtil {
    /** The file path of the newest media row under [uri], or null when there is none. */
    @JvmStatic
    fun resolvePath(uri: Uri): String? {
        val resolver = AppApplication.appContext?.contentResolver ?: return null
        val column = MediaStore.MediaColumns.DATA
        resolver.query(uri, arrayOf(column), null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
            if (cursor.moveToFirst()) return cursor.getString(0)
        }
        return null
    }
}
