/*
 * Drives the scale animation of one of four star images while a ValueAnimator runs, with type
 * picking the image; type 3 and any higher value use the fourth. On each frame it makes the image
 * visible and sets both scale axes to the animated Float. The first time the value passes 1.35 it
 * starts a follow-up animator, guarded by a BooleanRef. Every frame also hands the animation to
 * owner.hideStars.
 */
package app.ratedialog

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class StarScaleUpdateListener(
    val owner: RateDialog2,
    val hasStarted: Ref.BooleanRef,
    val starAnim: ValueAnimator,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                if (owner.starImage1?.visibility != View.VISIBLE) {
                    owner.starImage1?.visibility = View.VISIBLE
                }
                // animatedValue must be a Float, so the animator has to be built with float
                // values; an integer animator throws at this cast.
                val value = animation.animatedValue as Float
                owner.starImage1?.scaleX = value
                owner.starImage1?.scaleY = value
                // The comparison is strictly greater than 1.35. For example, frames at 1.2, 1.36
                // and 1.5 start starAnim only at 1.36, and later frames skip it because the ref is
                // already true.
                if (value > 1.35f && !hasStarted.element) {
                    hasStarted.element = true
                    starAnim.start()
                }
                owner.hideStars(animation)
            }
            1 -> {
                if (owner.starImage2?.visibility != View.VISIBLE) {
                    owner.starImage2?.visibility = View.VISIBLE
                }
                val value = animation.animatedValue as Float
                owner.starImage2?.scaleX = value
                owner.starImage2?.scaleY = value
                if (value > 1.35f && !hasStarted.element) {
                    hasStarted.element = true
                    starAnim.start()
                }
                owner.hideStars(animation)
            }
            2 -> {
                if (owner.starImage3?.visibility != View.VISIBLE) {
                    owner.starImage3?.visibility = View.VISIBLE
                }
                val value = animation.animatedValue as Float
                owner.starImage3?.scaleX = value
                owner.starImage3?.scaleY = value
                if (value > 1.35f && !hasStarted.element) {
                    hasStarted.element = true
                    starAnim.start()
                }
                owner.hideStars(animation)
            }
            else -> {
                if (owner.starImage4?.visibility != View.VISIBLE) {
                    owner.starImage4?.visibility = View.VISIBLE
                }
                val value = animation.animatedValue as Float
                owner.starImage4?.scaleX = value
                owner.starImage4?.scaleY = value
                if (value > 1.35f && !hasStarted.element) {
                    hasStarted.element = true
                    starAnim.start()
                }
                owner.hideStars(animation)
            }
        }
    }
}
