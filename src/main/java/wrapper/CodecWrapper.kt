package wrapper

import java.io.File

/** Writes the data of a cache entry into its file. */
interface CodecWrapper {
    fun write(file: File): Boolean
}
