// Stand-in for the media player's subtitle cue (ExoPlayer is not served here), rebuilt from a bundle by CallbackRouter.
package text

import android.graphics.Bitmap
import android.text.Layout
import player.RequestResult

class CueSpec(
    val text: CharSequence?,
    val textAlignment: Layout.Alignment?,
    val multiRowAlignment: Layout.Alignment?,
    val bitmap: Bitmap?,
    val line: Float,
    val lineType: Int,
    val lineAnchor: Int,
    val position: Float,
    val positionAnchor: Int,
    val textSizeType: Int,
    val textSize: Float,
    val size: Float,
    val bitmapHeight: Float,
    val windowColorSet: Boolean,
    val windowColor: Int,
    val verticalType: Int,
    val shearDegrees: Float,
) : RequestResult
