/*
 * Drives a SeekBar's look from a float animator. Each frame it interpolates the track height
 * between the thin and full dimension resources, re-centres the progress drawable vertically
 * inside the bar, and sets the thumb alpha from the same fraction. The dialog supplies only the
 * context for those resources, and both mode branches run the same steps.
 */
package app.dialog2

import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.SeekBar
import touch.assistivetouch.easytouch.R

// Grows the progress track between the two heights and fades the thumb out as the animation advances
class SeekBarAnimator(
    private val seekBar: SeekBar,
    private val dialog: BrightnessDialog,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                // The animator must produce Float values, such as one built with
                // ValueAnimator.ofFloat, or this cast throws.
                val fraction = animation.animatedValue as Float
                val bounds: Rect = seekBar.progressDrawable.bounds
                val startHeight = dialog.context.resources.getDimension(R.dimen.seekBarThinHeight)
                val endHeight = dialog.context.resources.getDimension(R.dimen.seekBarHeight)
                // Linear interpolation: start 4px, end 12px and fraction 0.5 give 4 + 8 × 0.5 =
                // 8px, and toInt truncates any remainder.
                val interpolatedHeight = (startHeight + (endHeight - startHeight) * fraction).toInt()

                // SeekBar.setMaxHeight exists only from API 29, so older versions rely on the
                // drawable bounds alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    seekBar.maxHeight = interpolatedHeight
                }
                // This centres the track. A 40px bar with an 8px track gets top 16 and bottom 24,
                // and the left and right edges are kept.
                seekBar.progressDrawable.setBounds(
                    bounds.left,
                    (seekBar.height - interpolatedHeight) / 2,
                    bounds.right,
                    (seekBar.height + interpolatedHeight) / 2
                )
                val thumb: Drawable? = seekBar.thumb
                // Alpha runs from 255 at fraction 0 down to 0 at fraction 1, and 0.5 gives 127
                // after truncation. With no thumb nothing changes.
                thumb?.alpha = ((1 - fraction) * 255).toInt()
            }
            else -> {
                val fraction = animation.animatedValue as Float
                val bounds: Rect = seekBar.progressDrawable.bounds
                val startHeight = dialog.context.resources.getDimension(R.dimen.seekBarThinHeight)
                val endHeight = dialog.context.resources.getDimension(R.dimen.seekBarHeight)
                val interpolatedHeight = (startHeight + (endHeight - startHeight) * fraction).toInt()

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    seekBar.maxHeight = interpolatedHeight
                }
                seekBar.progressDrawable.setBounds(
                    bounds.left,
                    (seekBar.height - interpolatedHeight) / 2,
                    bounds.right,
                    (seekBar.height + interpolatedHeight) / 2
                )
                val thumb: Drawable? = seekBar.thumb
                thumb?.alpha = ((1 - fraction) * 255).toInt()
            }
        }
    }
}
