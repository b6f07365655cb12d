// Stand-in for the media player's parsable byte array (ExoPlayer is not served here): a byte array read
// from a position, big- or little-endian.
package app.bytes

class ParsableByteArray(size: Int) {
    @JvmField
    val data: ByteArray = ByteArray(size)
    var position: Int = 0

    @JvmName("seek")
    fun setPosition(position: Int) {
        this.position = position
    }

    fun readInt(): Int =
        ((data[position++].toInt() and 0xFF) shl 24) or ((data[position++].toInt() and 0xFF) shl 16) or
            ((data[position++].toInt() and 0xFF) shl 8) or (data[position++].toInt() and 0xFF)

    fun readLittleEndianUnsignedInt(): Long =
        (data[position++].toLong() and 0xFF) or ((data[position++].toLong() and 0xFF) shl 8) or
            ((data[position++].toLong() and 0xFF) shl 16) or ((data[position++].toLong() and 0xFF) shl 24)

    fun skipBytes(bytes: Int) {
        position += bytes
    }

    fun readUnsignedInt24(): Int =
        ((data[position++].toInt() and 0xFF) shl 16) or ((data[position++].toInt() and 0xFF) shl 8) or
            (data[position++].toInt() and 0xFF)

    /** Four bytes of seven bits each, as ID3 sizes are written. */
    fun readSynchSafeInt(): Int {
        val b1 = data[position++].toInt() and 0xFF
        val b2 = data[position++].toInt() and 0xFF
        val b3 = data[position++].toInt() and 0xFF
        val b4 = data[position++].toInt() and 0xFF
        return (b1 shl 21) or (b2 shl 14) or (b3 shl 7) or b4
    }
}
