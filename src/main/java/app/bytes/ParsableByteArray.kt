package app.bytes

/** A byte array read big-endian from a position, as the media chunk parsers read their headers. */
class ParsableByteArray(size: Int) {
    @JvmField
    var data: ByteArray = ByteArray(size)

    var position: Int = 0
        private set

    @JvmName("seek")
    fun setPosition(position: Int) {
        require(position >= 0 && position <= data.size)
        this.position = position
    }

    fun readInt(): Int {
        val value = (data[position].toInt() and 0xFF shl 24) or
            (data[position + 1].toInt() and 0xFF shl 16) or
            (data[position + 2].toInt() and 0xFF shl 8) or
            (data[position + 3].toInt() and 0xFF)
        position += 4
        return value
    }
}
