package app.util5

import okio.ByteString
import okio.Options

/** okio's option sets built from the encoded names that MultiHolder's JSON name table holds. */
object ByteStringOptions {
    @JvmStatic
    fun of(strings: Array<ByteString?>): Options = Options.of(*strings.requireNoNulls())
}
