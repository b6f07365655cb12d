// Stand-in for the media player's media-period info (ExoPlayer is not served here).
package app.bridge2

class PeriodInfo(@JvmField val id: Any?, @JvmField val startPositionUs: Long)
