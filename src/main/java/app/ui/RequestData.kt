package app.ui

import player.TypedReader
import player.RequestResult

/** The format of a media track: its MIME type, channel count, sample rate and PCM encoding (-1 when unset). */
class RequestData(
    @JvmField val mimeType: String?,
    @JvmField val channelCount: Int,
    @JvmField val sampleRate: Int,
    @JvmField val pcmEncoding: Int
) : RequestResult {
    companion object {
        /** Rebuilds a format from a bundle: its four fields under the keys 0 to 3 (base 36), as CallbackRouter numbers keys. */
        @JvmField
        val CREATOR = TypedReader { bundle ->
            RequestData(
                bundle.getString(Integer.toString(0, 36)), bundle.getInt(Integer.toString(1, 36), -1),
                bundle.getInt(Integer.toString(2, 36), -1), bundle.getInt(Integer.toString(3, 36), -1)
            )
        }
    }
}
