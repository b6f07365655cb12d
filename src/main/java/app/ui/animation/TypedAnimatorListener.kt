/*
 * Lets one listener class serve several unrelated animations: kind fixes which cast of target runs
 * in each callback, and kinds without a branch fall through to the superclass. Kind 1 ends a
 * TransitionController, kind 3 starts a rate dialog's star ripple and hides its other stars, kind
 * 5 starts an InputHolder's animator, and kinds 4 and 6 clear fields on their target. Kinds 0 and
 * 2 also act at start, pairing a disable or tint with a matching step at end.
 */
package app.ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Handler
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.appcompat.widget.LottieView

import com.google.android.gms.ads.internal.overlay.zzs
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

import app.animation.AnimatorDispatchListener
import app.animation.TransitionController
import app.drawable.AnimatedIconDrawable
import app.graphics.DrawableTints
import app.inject.TaskRunnable
import app.input.InputHolder
import app.ratedialog.RateDialog2
import app.ratedialog.RippleResetListener
import app.ratedialog.RippleUpdateListener
import app.ui.listeners.MultiCallbackHolder as RippleEndAction
import app.widget.IconAnimationCallback

// Dispatches animator callbacks to [target], chosen by [kind].
class TypedAnimatorListener(val target: Any, val kind: Int) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
                val ad = target as zzs
                // Kind 0 turns setEnabled off on target and on its a while running; end and cancel
                // both turn them back on.
                ad.setEnabled(false)
                ad.a.setEnabled(false)
            }

            2 -> {
                val drawable = target as AnimatedIconDrawable
                // A copied list is iterated, so the loop works on a snapshot of callbacks; an
                // element that is not an IconAnimationCallback throws ClassCastException.
                val list = ArrayList(drawable.callbacks)
                for (index in list.indices) {
                    val callback = list[index] as IconAnimationCallback
                    val owner = callback.owner
                    val colorStateList: ColorStateList? = owner.iconTintList
                    if (colorStateList != null) {
                        // Each owner's tint is resolved for its current iconState, falling back to
                        // the list's default color, and applied to the same drawable in list
                        // order.
                        DrawableTints.applyTint(drawable, colorStateList.getColorForState(owner.iconState, colorStateList.defaultColor))
                    }
                }
            }

            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val ad = target as zzs
                ad.setEnabled(true)
                ad.a.setEnabled(true)
            }

            1 -> {
                (target as TransitionController).end()
                // Removing this listener after end() keeps a reused animator from calling end()
                // again.
                animation.removeListener(this)
            }

            2 -> {
                val drawable = target as AnimatedIconDrawable
                val list = ArrayList(drawable.callbacks)
                for (index in list.indices) {
                    val colorStateList = (list[index] as IconAnimationCallback).owner.iconTintList
                    if (colorStateList != null) {
                        // At end the full ColorStateList is applied instead of one resolved color.
                        DrawableTints.applyTintList(drawable, colorStateList)
                    }
                }
            }

            3 -> {
                val rateDialog = target as RateDialog2
                val starRippleView = rateDialog.rippleView
                // With no rippleView no ripple runs, but the stars below are still updated.
                if (starRippleView != null) {
                    val rippleEndAction = RippleEndAction(rateDialog)
                    // Four decelerating 500 ms animators feed RippleUpdateListener indexes 0 to 3;
                    // only the first two start here, the second's RippleResetListener gets the
                    // third and fourth, and the third ends through AnimatorDispatchListener with
                    // rippleEndAction.
                    val firstAnimator = ValueAnimator.ofFloat(0.45f, 0.67f)
                    val secondAnimator = ValueAnimator.ofFloat(0.3f, 1.0f)
                    val thirdAnimator = ValueAnimator.ofFloat(0.45f, 0.67f)
                    val fourthAnimator = ValueAnimator.ofFloat(0.67f, 1.0f)
                    firstAnimator.duration = 500L
                    firstAnimator.interpolator = DecelerateInterpolator()
                    secondAnimator.duration = 500L
                    secondAnimator.interpolator = DecelerateInterpolator()
                    thirdAnimator.duration = 500L
                    thirdAnimator.interpolator = DecelerateInterpolator()
                    fourthAnimator.duration = 500L
                    fourthAnimator.interpolator = DecelerateInterpolator()
                    firstAnimator.addUpdateListener(RippleUpdateListener(starRippleView, 0))
                    secondAnimator.addUpdateListener(RippleUpdateListener(starRippleView, 1))
                    thirdAnimator.addUpdateListener(RippleUpdateListener(starRippleView, 2))
                    fourthAnimator.addUpdateListener(RippleUpdateListener(starRippleView, 3))
                    secondAnimator.addListener(RippleResetListener(starRippleView, thirdAnimator, fourthAnimator))
                    thirdAnimator.addListener(AnimatorDispatchListener(2, starRippleView, rippleEndAction))
                    firstAnimator.start()
                    secondAnimator.start()
                }
                // Every star except starImage5 gets visibility 4 at once; starImage5's
                // TaskRunnable is posted 500 ms later, matching each ripple animator's duration,
                // on the calling thread's Looper.
                for (appCompatImageView in rateDialog.starViews) {
                    if (appCompatImageView != rateDialog.starImage5) {
                        appCompatImageView.visibility = 4
                    } else {
                        Handler().postDelayed(TaskRunnable(appCompatImageView, 21), 500L)
                    }
                }
            }

            4 -> {
                (target as HideBottomViewOnScrollBehavior<*>).h = null
            }

            5 -> {
                val inputHolder = target as InputHolder
                // prepareAnimation runs first, so the animator starts only after it returns.
                inputHolder.prepareAnimation()
                inputHolder.animator.start()
            }

            6 -> {
                val actionBarOverlayLayout = target as ActionBarOverlayLayout
                // Kind 6 clears w and k the same way on end and cancel; keep both branches
                // matching.
                actionBarOverlayLayout.w = null
                actionBarOverlayLayout.k = false
            }

            else -> {
                super.onAnimationEnd(animation)
                LottieView.b
                target as LottieView
            }
        }
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel, so canceled animations of other kinds
     * still get their end handling, and kinds 0 and 6 run their reset twice.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> {
                val ad = target as zzs
                ad.setEnabled(true)
                ad.a.setEnabled(true)
            }

            6 -> {
                val actionBarOverlayLayout = target as ActionBarOverlayLayout
                actionBarOverlayLayout.w = null
                actionBarOverlayLayout.k = false
            }

            else -> super.onAnimationCancel(animation)
        }
    }
}
