package app.handler

import android.media.AudioFormat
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

    /** The AudioFormat output channel mask for [channelCount] channels; CHANNEL_INVALID where none fits. */
    @JvmStatic
    fun getChannelMask(channelCount: Int): Int = when (channelCount) {
        1 -> AudioFormat.CHANNEL_OUT_MONO
        2 -> AudioFormat.CHANNEL_OUT_STEREO
        3 -> AudioFormat.CHANNEL_OUT_STEREO or AudioFormat.CHANNEL_OUT_FRONT_CENTER
        4 -> AudioFormat.CHANNEL_OUT_QUAD
        5 -> AudioFormat.CHANNEL_OUT_QUAD or AudioFormat.CHANNEL_OUT_FRONT_CENTER
        6 -> AudioFormat.CHANNEL_OUT_5POINT1
        7 -> AudioFormat.CHANNEL_OUT_5POINT1 or AudioFormat.CHANNEL_OUT_BACK_CENTER
        8 -> AudioFormat.CHANNEL_OUT_7POINT1_SURROUND
        10 -> if (sdkInt >= 32) AudioFormat.CHANNEL_OUT_5POINT1POINT4 else AudioFormat.CHANNEL_INVALID
        12 -> if (sdkInt >= 32) AudioFormat.CHANNEL_OUT_7POINT1POINT4 else AudioFormat.CHANNEL_INVALID
        else -> AudioFormat.CHANNEL_INVALID
    }
}
