// Stand-in for the media player's bandwidth meter (ExoPlayer is not served here): it measures nothing and only
// keeps the listeners it is given.
package bandwidth

import java.util.concurrent.CopyOnWriteArrayList

interface BandwidthSource

class ListenerEntry(@JvmField val listener: Any?) {
    @JvmField
    var released = false
}

class EventDispatcher {
    @JvmField
    val listeners = CopyOnWriteArrayList<ListenerEntry>()
}

class DefaultBandwidthSource : BandwidthSource {
    @JvmField
    val eventDispatcher = EventDispatcher()
}
