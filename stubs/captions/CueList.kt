// Stand-in for the media player's subtitle (ExoPlayer is not served here; no player runs in this build), under
// the names that app.delegate.TaggedDelegate implements: the times at which the cues change and the cues then.
package captions

interface CueList {
    fun positionFor(timeUs: Long): Int

    fun getOffset(i: Int): Long

    fun getItems(timeUs: Long): List<*>

    fun getItemCount(): Int
}
