// Stand-in for the media player's parser exception (ExoPlayer is not served here).
package app.ui

import java.io.IOException

class ParserException(message: String?) : IOException(message) {
    companion object {
        @JvmStatic
        fun create(message: String?): ParserException = ParserException(message)

        /** The error of a malformed container, with its [cause] if known. */
        @JvmStatic
        fun create(message: String?, cause: Throwable?): ParserException = ParserException(message).also { e -> cause?.let { e.initCause(it) } }
    }
}
