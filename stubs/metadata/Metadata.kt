// Stand-in for the media player's metadata of a stream (ExoPlayer is not served here).
package metadata

class Metadata(val entries: List<Any?>)
