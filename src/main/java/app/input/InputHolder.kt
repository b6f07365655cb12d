package app.input

import android.animation.ValueAnimator

/** An input field's animation: prepared, then started again when the previous run ends. */
open class InputHolder {
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)

    /** Sets the animation back to its start. */
    open fun prepareAnimation() {
        animator.cancel()
        animator.setCurrentFraction(0f)
    }
}
