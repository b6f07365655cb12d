/*
 * Animates a SeekBar between a thin and a thick track. On each frame of a float animator it sets
 * the progress drawable's height between two dimensions, keeps it vertically centered, and fades
 * the thumb as the track grows.
 */
package app.dialog2

import android.animation.ValueAnimator
import android.os.Build
import android.widget.SeekBar
import touch.assistivetouch.easytouch.R

class SeekBarAnimListener(val seekBar: SeekBar, val dialog: FloatingSettingsDialog, val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        val bounds = seekBar.progressDrawable.bounds
        val minH = dialog.context.resources.getDimension(R.dimen.panel_seekbar_min_height)
        val maxH = dialog.context.resources.getDimension(R.dimen.panel_seekbar_max_height) - dialog.context.resources.getDimension(R.dimen.panel_seekbar_min_height)
        // With min 4, max 40 and progress 0.5, the span is 36 and the height 22.
        val currentH = minH + maxH * progress
        val newHeight = currentH.toInt()

        // setMaxHeight exists only from API 29; older versions rely only on the bounds set below.
        if (Build.VERSION.SDK_INT >= 29) {
            seekBar.maxHeight = newHeight
        }
        // These values center the track: a 60 px bar with height 22 gives top 19 and bottom 41.
        val top = (seekBar.height - newHeight) / 2
        val bottom = (seekBar.height + newHeight) / 2
        seekBar.progressDrawable.setBounds(bounds.left, top, bounds.right, bottom)

        val thumb = seekBar.thumb
        if (thumb != null) {
            // Alpha falls from 255 at 0 to 0 at 1; at 0.5 it is 127.
            thumb.alpha = ((1f - progress) * 255).toInt()
        }
    }
}
