// Stand-in for the media player's analytics collector (ExoPlayer is not served here): the player it
// watches and the tracker of the player's media-period queue.
package app.analytics

import app.queue.QueueTracker

class AnalyticsHub(val player: Any?) {
    val queueTracker = QueueTracker()
}
