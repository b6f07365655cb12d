// Stand-in for the media player's analytics listener events (ExoPlayer is not served here): an event by kind,
// with its time and the value it tells.
package app.insets

class EventCallback(@JvmField val eventTime: Any?, @JvmField val value: Any?, @JvmField val kind: Int) {
    constructor(kind: Int) : this(null, null, kind)
}
