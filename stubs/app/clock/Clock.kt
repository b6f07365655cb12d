// Stand-in for the media player's seek map (ExoPlayer is not served here): how long the media is and whether it
// can be sought; LongCounter is the one that only knows the duration and can't be sought.
package app.clock

interface Clock {
    fun durationUs(): Long

    fun isSeekable(): Boolean
}

class LongCounter(private val durationUs: Long) : Clock {
    override fun durationUs(): Long = durationUs

    override fun isSeekable(): Boolean = false
}
