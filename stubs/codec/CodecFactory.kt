// Stand-in for the media player's codec-adapter factory (ExoPlayer is not served here): what a codec
// is made from, and the factory that configures and starts it.
package codec

import android.media.MediaCodecInfo
import android.media.MediaCrypto
import android.media.MediaFormat
import android.view.Surface

class CodecParams(
    val codecInfo: MediaCodecInfo,
    val mediaFormat: MediaFormat,
    val surface: Surface?,
    val crypto: MediaCrypto?
)

/** The started codec, handed back in its holder. */
typealias LoadResult = app.codec.CodecWrapper

interface CodecFactory {
    fun createDecoder(params: CodecParams): LoadResult
}
