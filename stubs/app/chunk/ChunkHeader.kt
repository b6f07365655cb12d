// Stand-in for the media player's RIFF/WAV chunk header (ExoPlayer is not served here): a chunk's id and size.
package app.chunk

import app.bytes.ParsableByteArray
import app.reader.DataReader

class ChunkHeader(private val id: Int, private val size: Long) {
    fun getId(): Int = id

    fun getSize(): Long = size

    companion object {
        /** Peeks at the 8 bytes of a chunk header: the id, then the little-endian size. */
        @JvmStatic
        fun parse(input: DataReader, scratch: ParsableByteArray): ChunkHeader {
            input.peekFully(scratch.data, 0, 8, false)
            scratch.setPosition(0)
            val id = scratch.readInt()
            val size = scratch.readLittleEndianUnsignedInt()
            return ChunkHeader(id, size)
        }
    }
}
