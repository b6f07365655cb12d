// Stand-in for ExoPlayer's subtitle types under their shrunk names (ExoPlayer is not served).
package h3

interface Subtitle {
    fun getNextEventTimeIndex(timeUs: Long): Int

    fun getEventTimeCount(): Int

    fun getEventTime(p0: Int): Long

    fun getCues(presentationTimeUs: Long): List<Any?>
}

/** A subtitle cue; [instance] is the empty cue that shows nothing. */
class InAppPurchaseHolder {
    companion object {
        @JvmField
        val instance = InAppPurchaseHolder()
    }
}
