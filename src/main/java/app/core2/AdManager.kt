package app.core2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The day label of a media file, as the clean lists group them. */
object AdManager {
    @JvmStatic
    fun formatDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(time))
}
