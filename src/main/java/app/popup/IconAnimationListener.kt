/*
 * Cleanup listener for a FloatingMenuView snap animation. On a normal end it can swap the unfolded
 * panels for the timer text and post the menu's hide runnable after the given delay. On both end
 * and cancel it strips the animator's update listeners and clears the owner's snapAnimator
 * reference, so the owner can start a new snap.
 */
package app.popup

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

class IconAnimationListener(
    private val isCollapsing: Boolean,
    private val owner: FloatingMenuView,
    private val scheduleHide: Boolean,
    private val hideDelay: Long,
    private val animator: ValueAnimator
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
        animator.removeAllUpdateListeners()
        owner.snapAnimator = null
    }

    override fun onAnimationEnd(animation: Animator) {
        if (isCollapsing) {
            val collapsed = owner.collapsedPanel
            val extra = owner.extraPanel
            val collapsedVisible = collapsed != null && collapsed.visibility == View.VISIBLE
            val extraVisible = extra != null && extra.visibility == View.VISIBLE
            // The collapse runs only when a panel is showing; it then hides the main icon and both
            // panels and shows the timer text.
            if (collapsedVisible || extraVisible) {
                owner.mainIcon?.visibility = View.GONE
                owner.timerText?.visibility = View.VISIBLE
                collapsed?.visibility = View.GONE
                extra?.visibility = View.GONE
            }
        }
        if (scheduleHide) {
            // Posts the owner's own runnable on the owner's handler, so removeCallbacks with that
            // same pair cancels the pending hide.
            owner.mainHandler.postDelayed(owner.hideRunnable, hideDelay)
        }
        animator.removeAllUpdateListeners()
        owner.snapAnimator = null
    }
}
