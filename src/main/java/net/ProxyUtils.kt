package net

import java.util.TimeZone

object ProxyUtils {
    /** The zone of HTTP dates. */
    @JvmField
    val timeZone: TimeZone = TimeZone.getTimeZone("GMT")
}
