// Stand-in for the media player's audio attributes (ExoPlayer is not served here; no player runs in this build):
// the usage, content type and flags of a stream, handed to the platform as android.media.AudioAttributes.
package media.extractor

import android.media.AudioAttributes

class AudioHolder(
    @JvmField val contentType: Int = AudioAttributes.CONTENT_TYPE_UNKNOWN,
    @JvmField val flags: Int = 0,
    @JvmField val usage: Int = AudioAttributes.USAGE_MEDIA,
) {
    private var platform: PlatformAttributes? = null

    /** The platform form of these attributes, built once. */
    fun getPlatformAttributes(): PlatformAttributes =
        platform ?: PlatformAttributes(
            AudioAttributes.Builder().setContentType(contentType).setFlags(flags).setUsage(usage).build()
        ).also { platform = it }
}

class PlatformAttributes(@JvmField val audioAttributes: AudioAttributes)
