/*
 * Feeds each frame of a float ValueAnimator into a StarRippleView. Modes 0 and 2 write
 * firstRippleProgress, while mode 1 and any other value write secondRippleProgress. The view is
 * then redrawn and onRippleFrame receives the same animator.
 */
package app.ratedialog

import android.animation.ValueAnimator
import dev.bravavia.rate.StarRippleView

class RippleUpdateListener(val targetView: StarRippleView, val mode: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = targetView
        when (mode) {
            0 -> {
                val value = animation.animatedValue
                // The cast needs a Float animatedValue, so an animator built with ofInt or
                // ofObject would throw ClassCastException on its first frame.
                view.firstRippleProgress = value as kotlin.Float
                view.invalidate()
                view.onRippleFrame(animation)

            }
            1 -> {
                val value = animation.animatedValue
                view.secondRippleProgress = value as kotlin.Float
                view.invalidate()
                view.onRippleFrame(animation)
            }
            // Mode 2 does the same as mode 0, and the else branch does the same as mode 1. Passing
            // an unknown mode therefore drives the second ripple.
            2 -> {
                val value = animation.animatedValue
                view.firstRippleProgress = value as kotlin.Float
                view.invalidate()
                view.onRippleFrame(animation)

            }
            else -> {
                val value = animation.animatedValue
                view.secondRippleProgress = value as kotlin.Float
                view.invalidate()
                view.onRippleFrame(animation)
            }
        }
    }
}
