// Stand-in for the media player's progressive media period as the output of its extractor (ExoPlayer is not
// served here; no player runs in this build): it takes the seek map and tells its sink of the source's length.
package app.bridge2

import app.clock.Clock

/** Hears the duration, seekability and liveness of the source. */
interface SourceInfoSink {
    fun onSourceInfoRefreshed(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
}

open class ExtractorOutput(@JvmField val sink: SourceInfoSink) {
    @JvmField
    var clockSource: Clock? = null

    @JvmField
    var settings: Any? = null

    @JvmField
    var currentTime = 0L

    @JvmField
    var prepared = false

    @JvmField
    var isLive = false

    @JvmField
    var state = 1

    @JvmField
    var started = false

    /** Finishes preparing once the seek map is known. */
    open fun updateState() {
        started = true
    }
}
