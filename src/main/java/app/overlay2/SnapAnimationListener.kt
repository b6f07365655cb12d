/*
 * Finishes a snap animation started by FloatingViewTouchListener.animateTo. On a normal end with
 * scaleOnEnd set, it restores the view scale from 0.9 to 1, schedules autoHideTask 3000 ms out,
 * and saves the position through each index-0 worker. On cancel, it writes the target coordinate
 * into layoutParams and saves as well. Both paths detach update listeners and clear
 * currentAnimator.
 */
package app.overlay2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import touch.assistivetouch.easytouch.services.KeepAliveService

class SnapAnimationListener(
    val scaleOnEnd: Boolean,
    val listener: FloatingViewTouchListener,
    val animator: ValueAnimator,
    val horizontal: Boolean,
    val targetPosition: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        if (scaleOnEnd) {
            val overshootX = ObjectAnimator.ofFloat(listener.view, View.SCALE_X, 0.9f, 1.0f)
            val overshootY = ObjectAnimator.ofFloat(listener.view, View.SCALE_Y, 0.9f, 1.0f)
            AnimatorSet()
                .setDuration(100)
                .apply {
                    interpolator = AccelerateDecelerateInterpolator()
                    play(overshootX).with(overshootY)
                    start()
                }
            listener.handler.postDelayed(listener.autoHideTask,
                3000L)
            for (worker in listener.actions) {
                when (worker.index) {
                    0 -> {
                        KeepAliveService.savePosition(
                            worker.service
                        )
                    }
                }
            }
        }
        // Runs on every end, with or without scaleOnEnd, so AnimatorUpdater stops changing
        // layoutParams.
        animator.removeAllUpdateListeners()
        listener.currentAnimator = null
    }

    override fun onAnimationCancel(animation: Animator) {
        animator.removeAllUpdateListeners()
        listener.currentAnimator = null
        // Ensure the final position even if cancelled
        listener.layoutParams.apply {
            // Only layoutParams changes here; this method makes no updateViewLayout call for the
            // window.
            if (horizontal) x = targetPosition else y = targetPosition
        }
        for (worker in listener.actions) {
            when (worker.index) {
                0 -> {
                    KeepAliveService.savePosition(
                        worker.service
                    )
                }
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
