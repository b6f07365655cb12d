// Stand-in for the media player's playback error (ExoPlayer is not served here).
package app.ui

open class PlaybackException(message: String?, cause: Throwable? = null) : Exception(message, cause)
