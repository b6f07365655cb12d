// Stand-in for the media player's metadata (ExoPlayer is not served here; no player runs in this build): the
// entries decoded from a tag.
package metadata

class ParsedTag(val entries: List<Any?>)
