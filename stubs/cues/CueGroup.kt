// Stand-in for the media player's subtitle cues (ExoPlayer is not served here).
package cues

class CueGroup(val cues: List<Any?>)
