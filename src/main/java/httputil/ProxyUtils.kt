package httputil

import java.util.Collections

/** Small helpers of the HTTP code: immutable lists and header numbers. */
object ProxyUtils {
    @JvmStatic
    fun <T> immutableListOf(elements: Array<T>): List<T> = Collections.unmodifiableList(elements.toList())

    @JvmStatic
    fun <T> toImmutableList(list: List<T>): List<T> = Collections.unmodifiableList(ArrayList(list))

    /** A number of seconds of a Cache-Control directive: negative ones read as 0, large ones as Int.MAX_VALUE, bad ones as [defaultValue]. */
    @JvmStatic
    fun parseSeconds(defaultValue: Int, value: String?): Int {
        return try {
            val seconds = value?.toLong() ?: return defaultValue
            when {
                seconds > Int.MAX_VALUE -> Int.MAX_VALUE
                seconds < 0 -> 0
                else -> seconds.toInt()
            }
        } catch (e: NumberFormatException) {
            defaultValue
        }
    }
}
