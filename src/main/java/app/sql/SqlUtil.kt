package app.sql

/** Room's SQL string helpers under the object name TypedDispatcher calls them by. */
object SqlUtil {
    @JvmStatic
    fun appendPlaceholders(builder: StringBuilder, count: Int) = androidx.room.util.appendPlaceholders(builder, count)
}
