package widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Ends a view's show or hide animation: kind 1 (show) makes the view visible as it starts; kind 0
 * (hide) and kind 2 (a faded-out play button) take the view away when it ends.
 */
class AnimatorEndListener(@JvmField val view: View, @JvmField val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        if (kind == 1) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> view.visibility = View.GONE
            2 -> view.visibility = View.INVISIBLE
        }
    }
}
