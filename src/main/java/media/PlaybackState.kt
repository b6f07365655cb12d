package media

/** One state of a player: idle, buffering, ready or ended. */
class PlaybackState(@JvmField val state: Int)
