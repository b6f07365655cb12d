// Stand-in for the media player's audio-session value that its analytics events carry (ExoPlayer is not served here).
package app.lock

class PlayerLock(@JvmField val value: Any?)
