package app.handler

import android.os.Build

/** The platform level and the CRC-8 table (polynomial 0x07) of the media code. */
object AndroidVersion {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT

    @JvmField
    val crc8Table: IntArray = IntArray(256) { index ->
        var crc = index
        repeat(8) { crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1 }
        crc and 0xFF
    }

    /** Bytes of one PCM frame: the sample size of [pcmEncoding] (AudioFormat ENCODING_PCM_*) times [channelCount]. */
    @JvmStatic
    fun getFrameSize(pcmEncoding: Int, channelCount: Int): Int = when (pcmEncoding) {
        3 -> channelCount
        2 -> channelCount * 2
        21 -> channelCount * 3
        4, 22 -> channelCount * 4
        else -> throw IllegalArgumentException("pcm encoding $pcmEncoding")
    }
}
