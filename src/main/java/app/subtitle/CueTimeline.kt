package app.subtitle

/** The cue times of a subtitle and the cues at a time. */
interface CueTimeline {
    fun nextEventIndex(timeUs: Long): Int

    fun eventTime(index: Int): Long

    fun eventCount(): Int

    fun cuesAt(timeUs: Long): List<*>?
}
