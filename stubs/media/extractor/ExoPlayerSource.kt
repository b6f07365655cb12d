// Stand-in for the media player's analytics path (ExoPlayer is not served here; no player runs in this build):
// a source whose player sends events with the time of the current media period to its listeners.
package media.extractor

import app.bridge2.PeriodInfo

class ExoPlayerSource(@JvmField val playerHolder: PlayerRef)

class PlayerRef(@JvmField val player: SourcePlayer)

class SourcePlayer {
    @JvmField
    val analyticsCollector = AnalyticsCollector()

    @JvmField
    val listeners = EventListeners()
}

/** The media periods the player holds; info is that of the playing one. */
class PeriodQueue {
    @JvmField
    var info: Any? = null
}

/** The time of an event and the period it is in. */
class EventTime(@JvmField val realtimeMs: Long, @JvmField val period: PeriodInfo?)

/** Hands events, with their time, to the listeners that were added. */
open class EventListeners {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<(Int, Any?) -> Unit>()

    fun add(listener: (Int, Any?) -> Unit) {
        listeners.add(listener)
    }

    fun sendEvent(eventFlag: Int, event: Any?) {
        listeners.forEach { it(eventFlag, event) }
    }
}

class AnalyticsCollector : EventListeners() {
    @JvmField
    val mediaPeriodQueue = PeriodQueue()

    fun createEventTime(period: PeriodInfo?): EventTime = EventTime(android.os.SystemClock.elapsedRealtime(), period)

    fun sendEvent(eventTime: EventTime, eventFlag: Int, event: Any?) {
        sendEvent(eventFlag, event)
    }
}
