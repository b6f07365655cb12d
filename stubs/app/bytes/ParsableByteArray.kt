// Stand-in for the media player's parsable byte array (ExoPlayer is not served here): a byte array read
// from a position, big- or little-endian.
package app.bytes

class ParsableByteArray(size: Int) {
    @JvmField
    val data: ByteArray = ByteArray(size)
    var position: Int = 0

    fun setPosition(position: Int) {
        this.position = position
    }

    fun readInt(): Int =
        ((data[position++].toInt() and 0xFF) shl 24) or ((data[position++].toInt() and 0xFF) shl 16) or
            ((data[position++].toInt() and 0xFF) shl 8) or (data[position++].toInt() and 0xFF)

    fun readLittleEndianUnsignedInt(): Long =
        (data[position++].toLong() and 0xFF) or ((data[position++].toLong() and 0xFF) shl 8) or
            ((data[position++].toLong() and 0xFF) shl 16) or ((data[position++].toLong() and 0xFF) shl 24)
}
