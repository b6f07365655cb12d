// Stand-in for the media player's video size report (ExoPlayer is not served here).
package media

class MediaSource(@JvmField val width: Int, @JvmField val height: Int)
