package app.imageheader

import java.io.IOException

/** Reads an image file's header: big-endian words and bytes, and skips ahead. */
interface HeaderReader {
    fun readUnsignedShort(): Int

    fun readUnsignedByte(): Short

    fun skipBytes(l: Long): Long
}

/** The header ended before a read was done. */
class StreamEndException : IOException("Unexpectedly reached end of a file")
