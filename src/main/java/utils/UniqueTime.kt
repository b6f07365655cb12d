package utils

/** The last time stamp handed out, so that each one is later than the one before. */
object UniqueTime {
    @JvmStatic
    var lastTimestamp = 0L
}
