package app.seek

import android.animation.ValueAnimator
import android.widget.SeekBar
import app.dialog2.BrightnessDialog
import app.dialog2.SeekBarAnimator
import touch.assistivetouch.easytouch.folating.FloatingFuncSeekBar

/**
 * Seek bar listener. Kind 1: FloatingFuncSeekBar's own listener, which hands the events on to
 * the listener set by its caller and holds back outside progress updates while the user drags
 * (released a moment after the drag ends). Kind 2: the brightness dialog's bar, which sends
 * each user value to the dialog's sampler and widens the track while dragged.
 */
class SeekListener(val target: Any, val kind: Int) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        when (kind) {
            1 -> (target as FloatingFuncSeekBar).userSeekListener?.onProgressChanged(seekBar, progress, fromUser)
            else -> {
                val dialog = target as BrightnessDialog
                if (fromUser) {
                    dialog.samples.tryEmit(progress + 5)
                }
                dialog.updateThumbColor()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            1 -> {
                val bar = target as FloatingFuncSeekBar
                bar.mainHandler.removeCallbacks(bar.delayedTask)
                bar.blockProgress = true
                bar.userSeekListener?.onStartTrackingTouch(seekBar)
            }
            else -> {
                val dialog = target as BrightnessDialog
                dialog.dragging = true
                animate(seekBar, dialog, 0.0f, 1.0f, 1)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            1 -> {
                val bar = target as FloatingFuncSeekBar
                bar.userSeekListener?.onStopTrackingTouch(seekBar)
                bar.mainHandler.postDelayed(bar.delayedTask, 500L)
            }
            else -> {
                val dialog = target as BrightnessDialog
                dialog.dragging = false
                animate(seekBar, dialog, 1.0f, 0.0f, 0)
            }
        }
    }

    private fun animate(seekBar: SeekBar, dialog: BrightnessDialog, from: Float, to: Float, mode: Int) {
        val animator = ValueAnimator.ofFloat(from, to)
        animator.addUpdateListener(SeekBarAnimator(seekBar, dialog, mode))
        animator.setDuration(200)
        animator.start()
    }
}
