package imageheader

import java.io.IOException

/** Reads an image header byte by byte (big-endian words); reading past the end throws [EndOfFileException]. */
interface ByteReader {
    @Throws(EndOfFileException::class)
    fun readUInt16(): Int

    @Throws(EndOfFileException::class)
    fun readUInt8(): Short

    fun skip(j: Long): Long
}

class EndOfFileException : IOException("Unexpectedly reached end of a file")
