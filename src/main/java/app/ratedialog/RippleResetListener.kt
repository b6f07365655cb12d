/*
 * When a ripple animation ends, both ripple progress values of the StarRippleView are reset to
 * zero and the view is redrawn. After 300 ms, a MainTaskRunnable of kind 15 is posted that holds
 * the pulse-in and pulse-out animators.
 */
package app.ratedialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import app.similar.MainTaskRunnable
import dev.bravavia.rate.StarRippleView

class RippleResetListener(
    val rippleView: StarRippleView,
    val pulseIn: ValueAnimator,
    val pulseOut: ValueAnimator
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        val view = rippleView
        view.firstRippleProgress = 0.0f
        view.secondRippleProgress = 0.0f
        // invalidate runs before the delayed post, so the cleared ripple is drawn during the 300
        // ms pause.
        view.invalidate()
        view.postDelayed(MainTaskRunnable(15, pulseIn, pulseOut), 300L)
    }
}
