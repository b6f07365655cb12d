package com.bumptech.glide

import java.util.TimeZone

/** Calendar days of the core events (MiscUtils): the local day number since the epoch, and its start. */
object SharedHolder {
    private const val DAY_MILLIS = 86400000L

    @JvmStatic
    fun currentDay(): Int {
        val now = System.currentTimeMillis()
        return ((now + TimeZone.getDefault().getOffset(now)) / DAY_MILLIS).toInt()
    }

    @JvmStatic
    fun dayToMillis(day: Int): Long = day * DAY_MILLIS
}
