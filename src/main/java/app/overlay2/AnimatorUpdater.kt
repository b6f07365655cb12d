/*
 * Moves a floating window on each animation frame. The animator's Int value is written into the
 * owner's layoutParams x or y, chosen by isHorizontal, and applied through the owner's
 * WindowManager.
 */
package app.overlay2

import android.animation.ValueAnimator
import android.view.View
import app.accessibility.util.AppHelper as AccessibilityHelper
import app.text.AppHelper as TextHelper

class AnimatorUpdater(
    val owner: FloatingViewTouchListener,
    val view: View,
    val isHorizontal: Boolean
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // This cast needs an Int-valued animator.
        val value = animation.animatedValue as Int
        val params = owner.layoutParams
        if (isHorizontal) {
            params.x = value
        } else {
            params.y = value
        }
        // Failures from updateViewLayout are reported, not rethrown, so one bad frame does not
        // crash the animation.
        try {
            owner.windowManager.updateViewLayout(view, params)
        } catch (e: Exception) {
            AccessibilityHelper.reportException(TextHelper.decode("", ""), e)
        }
    }
}
