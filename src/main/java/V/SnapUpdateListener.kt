package V

import android.animation.ValueAnimator
import android.view.View
import app.popup.FloatingMenuView
import com.bumptech.glide.MiscUtils

/** Moves the recording control along its edge while the snap animation runs. */
class SnapUpdateListener(
    private val view: View,
    private val menu: FloatingMenuView,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        menu.windowParams.x = animation.animatedValue as Int
        if (MiscUtils.hasParent(view)) {
            menu.windowManager?.updateViewLayout(view, menu.windowParams)
        }
    }
}
