// Stand-in for the media player's ID3 decoder (ExoPlayer is not served here; no player runs in this build). With
// no frame decoders here, a tag yields no metadata.
package id3

import app.dispatch.TypedDispatcher
import metadata.ParsedTag

class Id3Decoder(val framePredicate: TypedDispatcher?) {
    fun decode(size: Int, data: ByteArray): ParsedTag? = null
}
