package audio

/**
 * The FLAC stream's properties that a frame header is checked against (MiscUtils): the number
 * of channels, the block size limit, the sample rate and the header codes of the sample rate and
 * the bits per sample.
 */
class ActionCallback(
    @JvmField val channelCount: Int,
    @JvmField val maxBlockSize: Int,
    @JvmField val sampleRate: Int,
    @JvmField val sampleRateKey: Int,
    @JvmField val bitsPerSampleKey: Int,
)
