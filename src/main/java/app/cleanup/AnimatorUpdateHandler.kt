/*
 * Routes animator ticks to one of four screens, picked by kind: kinds 0 and 1 push an Int progress
 * value, kind 2 scales a star image, and any other kind fades a view by a Float alpha.
 */
package app.cleanup

import android.animation.ValueAnimator
import app.ratedialog.RateDialog2
import r4.InputHolder
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.clean.scanning.FileScanningActivity

class AnimatorUpdateHandler(val target: Any, val kind: Int): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val source = target
        // Each branch casts both target and animatedValue, so a kind that doesn't match the
        // target's class or the animator's value type throws ClassCastException.
        when (kind) {
            0 -> {
                (source as FileRemoveActivity).setProgressWidth(animator.animatedValue as Int)
            }
            1 -> {
                (source as FileScanningActivity).updateProgress(animator.animatedValue as Int)
            }
            2 -> {
                val dialog = source as RateDialog2
                val view = dialog.starImage5
                // Makes the star visible (0 is View.VISIBLE) before the first scale step.
                if (view == null || view.visibility != 0) {
                    dialog.starImage5?.visibility = 0
                }
                val scale = (animator.animatedValue as Float)
                dialog.starImage5?.scaleX = scale
                dialog.starImage5?.scaleY = scale
                dialog.hideStars(animator)
            }
            else -> {
                val delegate = source as InputHolder
                delegate.fadeView.setAlpha(animator.animatedValue as Float)
            }
        }
    }
}
