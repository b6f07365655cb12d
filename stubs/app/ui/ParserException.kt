// Stand-in for the media player's parser exception (ExoPlayer is not served here).
package app.ui

import java.io.IOException

class ParserException(message: String?) : IOException(message) {
    companion object {
        @JvmStatic
        fun create(message: String?): ParserException = ParserException(message)
    }
}
