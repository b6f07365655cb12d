// Stand-in for the media player's ad playback state (ExoPlayer is not served here): an ad group and the
// groups of one content, rebuilt from bundles by CallbackRouter.
package ads

import android.net.Uri
import app.bridge2.CallbackRouter
import player.BundleReader
import player.RequestResult

/** An ad group: its time, its ad count, each ad's state, uri and duration, the resume offset, and whether it is inserted. */
class MediaTrack(
    val timeUs: Long,
    val count: Int,
    val states: IntArray,
    val uris: Array<Uri>,
    val durationsUs: LongArray,
    val contentResumeOffsetUs: Long,
    val isServerSideInserted: Boolean,
) : RequestResult {
    companion object {
        @JvmField
        val CREATOR: BundleReader = CallbackRouter(3)
    }
}

/** The ad groups of one content, with the ad resume position, the content duration and the removed group count. */
class MediaTrackGroup(val groups: Array<MediaTrack>, val adResumePositionUs: Long, val contentDurationUs: Long, val removedAdGroupCount: Int) :
    RequestResult
