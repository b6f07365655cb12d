// Stand-in for the media player's audio-focus parts (ExoPlayer is not served here; no player runs in this
// build): the holder of the focus controller, the controller's state and the player it tells of focus changes.
package app.ui

class PlayerHolder(val controller: AudioFocusController)

class AudioFocusController(var callbacks: FocusCallbacks?) {
    var state = 0

    @JvmName("updateState")
    fun setState(state: Int) {
        this.state = state
    }

    fun reset() {
        state = 0
    }
}

class FocusCallbacks(val player: FocusPlayer)

/** The player as the focus controller drives it. */
interface FocusPlayer {
    fun isActive(): Boolean

    fun updatePlayback(command: Int, reason: Int, playWhenReady: Boolean)
}
