package codec

import android.media.MediaCodecInfo

/** The device's media codecs as the media code asks for them (app.permission.AppHelper answers from MediaCodecList). */
interface CodecListSource {
    fun getCodecCount(): Int

    fun getCodecInfo(index: Int): MediaCodecInfo

    fun isFormatSupported(mimeType: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean

    fun isSecurePlaybackSupported(s: String, s1: String, capabilities: MediaCodecInfo.CodecCapabilities): Boolean

    fun isSupportedDevice(): Boolean
}
