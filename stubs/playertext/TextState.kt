// Stand-in for the media player's subtitle state (ExoPlayer is not served here): no text track is shown.
package playertext

object TextState {
    @JvmField
    var flag = 0
}
