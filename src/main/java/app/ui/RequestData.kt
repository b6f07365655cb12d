package app.ui

/** The format of a media track: its MIME type, channel count, sample rate and PCM encoding (-1 when unset). */
class RequestData(
    @JvmField val mimeType: String?,
    @JvmField val channelCount: Int,
    @JvmField val sampleRate: Int,
    @JvmField val pcmEncoding: Int
)
