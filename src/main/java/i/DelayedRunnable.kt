package i

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.popup.FloatingMenuView

/**
 * Posted a while after the recording control settles at an edge: it tucks the control half
 * behind the edge, smaller and faded. The next touch plays it back (FloatingMenuView.onTouchEvent).
 */
class DelayedRunnable(private val view: FloatingMenuView, private val kind: Int) : Runnable {
    override fun run() {
        if (view.dragging || view.hasPlayedPendingBounce) return
        view.hasPlayedPendingBounce = true
        val edgeOffset = if (view.edgeSide == 1) -view.topSlop else view.topSlop
        val set = AnimatorSet()
        set.duration = 300L
        set.interpolator = AccelerateDecelerateInterpolator()
        set.playTogether(
            ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0.0f, edgeOffset.toFloat() * 2.5f),
            ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f, 0.92f),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f, 0.92f),
            ObjectAnimator.ofFloat(view, View.ALPHA, 1.0f, 0.6f)
        )
        set.start()
    }
}
