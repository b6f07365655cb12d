// Stand-in for the media player's extractor input (ExoPlayer is not served here; no player runs in this build):
// bytes read ahead of the read position without consuming them.
package extractor

interface DataReader {
    var peekPosition: Long

    fun peekFully(target: ByteArray, offset: Int, length: Int, allowEndOfInput: Boolean): Boolean

    fun advancePeekPosition(length: Int, allowEndOfInput: Boolean): Boolean
}
