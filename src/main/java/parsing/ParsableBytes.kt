package parsing

/** A byte array read from [position] onwards, big-endian, as the FLAC frame reader (MiscUtils) reads it. */
class ParsableBytes(@JvmField var data: ByteArray) {
    @JvmField
    var position = 0

    fun readUnsignedByte(): Int = data[position++].toInt() and 0xFF

    fun readUnsignedShort(): Int = (readUnsignedByte() shl 8) or readUnsignedByte()

    fun readUnsignedInt(): Long =
        (readUnsignedByte().toLong() shl 24) or (readUnsignedByte().toLong() shl 16) or
            (readUnsignedByte().toLong() shl 8) or readUnsignedByte().toLong()

    /** A value in UTF-8 form (1 to 7 bytes), as FLAC frame headers store the frame or sample number. */
    fun readUtf8EncodedLong(): Long {
        val first = data[position].toInt() and 0xFF
        var length = 0
        for (bit in 7 downTo 0) {
            if (first and (1 shl bit) == 0) {
                length = 7 - bit
                break
            }
        }
        if (length == 0) {
            position++
            return first.toLong()
        }
        if (length == 1 || length > 7) throw NumberFormatException("Invalid UTF-8 sequence first byte: $first")
        var value = (first and (0xFF shr (length + 1))).toLong()
        for (i in 1 until length) {
            val next = data[position + i].toInt() and 0xFF
            if (next and 0xC0 != 0x80) throw NumberFormatException("Invalid UTF-8 sequence continuation byte: $next")
            value = (value shl 6) or (next and 0x3F).toLong()
        }
        position += length
        return value
    }
}
