// Stand-in for the media player's internal playback state (ExoPlayer is not served here; no player runs in this
// build): the player's pending updates, the playback info they carry, its timeline and periods, and the messages
// the player delivers to their targets.
package app.ui

import media.MediaSource

/** A period of the timeline with its id; an ad period has an ad group. */
class MediaPeriodId(@JvmField val periodUid: Any?, @JvmField val adGroupIndex: Int = -1) {
    fun isAd(): Boolean = adGroupIndex != -1
}

/** The offset of a period from the start of its window. */
class PeriodWindow {
    @JvmField
    var positionInFirstPeriodUs = 0L
}

/** The player's timeline; an empty one has no windows. */
open class Timeline {
    open fun isEmpty(): Boolean = true

    open fun getPeriodByUid(uid: Any?, period: PeriodWindow): PeriodWindow = period
}

/** A timeline made of the timelines of its windows. */
class TimelineSnapshot(@JvmField val windows: Array<Any?>) : Timeline() {
    override fun isEmpty(): Boolean = windows.isEmpty()
}

/** What the player plays: its timeline, current period and position. */
class PlaybackInfo(
    @JvmField val timeline: Timeline,
    @JvmField val mediaPeriodId: MediaPeriodId,
    @JvmField val requestedPositionUs: Long,
    @JvmField val positionUs: Long
)

/** A change of playback info sent from the playback thread, with the operations it acknowledges. */
class PlaybackInfoUpdate(@JvmField var playbackInfo: PlaybackInfo) {
    @JvmField
    var operationAcks = 0

    @JvmField
    var hasPlayWhenReady = false

    @JvmField
    var playWhenReady = 0

    @JvmField
    var hasMode = false

    @JvmField
    var mode = 0
}

/** A media source held by the player, with its current timeline. */
class PeriodHolder(@JvmField var timeline: Timeline)

/** The player as its playback thread updates it. */
open class ExoPlayerImpl(@JvmField var playbackInfo: PlaybackInfo) {
    @JvmField
    var pendingOps = 0

    @JvmField
    var pendingPlayWhenReady = 0

    @JvmField
    var pendingUpdate = false

    @JvmField
    var pendingMode = 0

    @JvmField
    var currentWindowIndex = 0

    @JvmField
    var currentPositionUs = 0L

    @JvmField
    val mediaPeriodHolders = ArrayList<Any>()

    @JvmField
    val periodWindow = PeriodWindow()

    /** Takes the new playback info; no listener is told, as no player runs here. */
    open fun updatePlaybackInfo(
        info: PlaybackInfo, reason: Int, mode: Int, seekProcessed: Boolean, positionDiscontinuity: Boolean,
        playWhenReadyReason: Int, discontinuityPositionUs: Long, mediaItemIndex: Int
    ) {
        playbackInfo = info
    }
}

/** Where a player message goes. */
interface MessageTarget {
    fun handleMessage(type: Int, payload: Any?)
}

/** A message to a target; it is processed once delivered. */
class PlayerMessage(@JvmField val target: MessageTarget, @JvmField val type: Int, @JvmField val payload: Any?) {
    @JvmField
    var isProcessed = false

    @JvmField
    var isDelivered = false

    @Synchronized
    fun markAsProcessed(isDelivered: Boolean) {
        this.isDelivered = this.isDelivered or isDelivered
        isProcessed = true
    }
}

/** The listener event that tells of a new video size. */
class MessageCallback(@JvmField val videoSize: MediaSource)
