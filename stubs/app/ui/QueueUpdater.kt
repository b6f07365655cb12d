// Stand-in for the media player's analytics pieces (ExoPlayer is not served here; no player runs in this
// build): the task that hands a new media-period queue to the analytics collector, the player whose state
// the tracker reads, and a period of the timeline.
package app.ui

import app.analytics.AnalyticsHub

class QueueUpdater(val collector: AnalyticsHub)

/** A period of the player's timeline, by its index. */
class PeriodInfo(val index: Int)

/** The player as the tracker reads it: the current period, if any. */
class PlayerImpl {
    var period: PeriodInfo? = null

    fun currentState(): PeriodInfo? = period
}
