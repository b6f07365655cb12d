/*
 * Routes animator lifecycle callbacks by a type code fixed at construction. Type 0 keeps a dismiss
 * listener's collection of running animators in sync, and type 1 forwards start, end and cancel to
 * a Resettable. Any other type resets a StarRippleView and its RateDialog2 when the animation
 * ends.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.ratedialog.RateDialog2
import app.ui.listeners.MultiCallbackHolder
import app.util.Resettable
import dev.bravavia.rate.StarRippleView

class AnimatorDispatchListener : AnimatorListenerAdapter {
    val type: Int
    val target: Any?
    val extra: Any?

    constructor(dismiss: DismissListener, animators: MutableCollection<Animator>) {
        // The dismiss constructor always selects type 0, storing the animator collection as target
        // and the listener as extra.
        this.type = 0
        this.target = animators
        this.extra = dismiss
    }

    /**
     * The callbacks cast target and extra by type, so they must match it: a Resettable for 1, and
     * for other types a StarRippleView plus a MultiCallbackHolder whose target is a RateDialog2.
     */
    constructor(type: Int, target: Any?, extra: Any?) {
        this.type = type
        this.target = target
        this.extra = extra
    }

    override fun onAnimationCancel(animation: Animator) {
        when (this.type) {
            1 -> (target as Resettable).onCancel()
            else -> super.onAnimationCancel(animation)
        }
    }
    override fun onAnimationEnd(animation: Animator) {
        when (this.type) {
            // A finished animator is removed from both collections, though onAnimationStart only
            // added it to the listener's one.
            0 -> {
                (this.target as MutableCollection<Animator>).remove(animation)
                (this.extra as DismissListener).animators.remove(animation)
            }

            1 -> (this.target as Resettable).onEnd()
            else -> {
                val instance = this.target as StarRippleView
                instance.firstRippleProgress = 0.0f
                instance.secondRippleProgress = 0.0f
                instance.invalidate()
                val rateDialog2: RateDialog2 = (this.extra as MultiCallbackHolder).target as RateDialog2
                val starRippleView = rateDialog2.rippleView
                // 8 is View.GONE, so the dialog's ripple view is hidden before the dialog is
                // marked active again.
                starRippleView?.visibility = 8
                rateDialog2.rippleActive = true
                instance.finished = true
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (this.type) {
            0 -> (this.extra as DismissListener).animators.add(animation)
            1 -> (target as Resettable).onStart()
            else -> super.onAnimationStart(animation)
        }
    }
}
