// Stand-in for ExoPlayer's subtitle interface under its shrunk name (ExoPlayer is not served).
package subtitle

interface CueProvider {
    fun getNextEventTimeIndex(j: Long): Int

    fun getEventTime(i: Int): Long

    fun getEventTimeCount(): Int

    fun getCues(i: Long): List<*>
}
