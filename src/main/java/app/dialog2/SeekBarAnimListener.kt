package app.dialog2

import android.animation.ValueAnimator
import android.os.Build
import android.widget.SeekBar

class SeekBarAnimListener(val seekBar: SeekBar, val dialog: FloatingSettingsDialog, val mode: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val progress = animation.animatedValue as Float
        val bounds = seekBar.progressDrawable.bounds
        val minH = dialog.context.resources.getDimension(2131099992)
        val maxH = dialog.context.resources.getDimension(2131099845) - dialog.context.resources.getDimension(2131099992)
        val currentH = minH + maxH * progress
        val newHeight = currentH.toInt()

        if (Build.VERSION.SDK_INT >= 29) {
            seekBar.maxHeight = newHeight
        }
        val top = (seekBar.height - newHeight) / 2
        val bottom = (seekBar.height + newHeight) / 2
        seekBar.progressDrawable.setBounds(bounds.left, top, bounds.right, bottom)

        val thumb = seekBar.thumb
        if (thumb != null) {
            thumb.alpha = ((1f - progress) * 255).toInt()
        }
    }
}
