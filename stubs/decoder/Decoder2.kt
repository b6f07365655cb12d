// Stand-in for the media player's simple decoder (ExoPlayer is not served here): its decode thread calls
// decode until it returns false.
package decoder

abstract class Decoder2<I, O, E : Exception> {
    /** Decodes one queued input; false once the decoder is released. */
    abstract fun decode(): Boolean
}
