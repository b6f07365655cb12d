// Stand-in for the media player's listener of playback state (ExoPlayer is not served here; no player runs in
// this build).
package app.ui

/** The player's state as the listener gets it. */
class MediaState

interface PlayerListener {
    fun onStateChanged(state: MediaState, playbackState: Int)
}
