// Stand-in for the media player's extractor input (ExoPlayer is not served here): a stream that can be
// peeked at and skipped.
package app.reader

interface DataReader {
    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean

    fun skipBytes(length: Int)
}
