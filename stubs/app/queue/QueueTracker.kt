// Stand-in for the media player's media-period queue tracker (ExoPlayer is not served here): the queue,
// its head, the latest and the current media ids.
package app.queue

import app.collect.FrozenList
import app.core.MediaId
import app.ui.PeriodInfo

class QueueTracker {
    var queue: FrozenList = FrozenList.copyOf(emptyList<Any?>())
    var headId: MediaId? = null
    var latestId: MediaId? = null
    var currentId: MediaId? = null
    var period: PeriodInfo? = null

    /** Moves the current id to the queue entry of [state], the player's current period. */
    fun update(state: PeriodInfo?) {
        currentId = resolveCurrent(null, queue, headId, state)
    }

    companion object {
        /** The queue entry that plays the period [period]; the head of the queue when the period is not known. */
        @JvmStatic
        fun resolveCurrent(player: Any?, queue: FrozenList?, headId: MediaId?, period: PeriodInfo?): MediaId? {
            if (period == null || queue == null) return headId
            return queue.firstOrNull { (it as? MediaId)?.periodIndex == period.index } as MediaId? ?: headId
        }
    }
}
