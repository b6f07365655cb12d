/*
 * A Runnable for FloatingViewTouchListener with two modes. Mode 0 fades the owner's view toward
 * 30% opacity. Any other mode fires one long click, guarded by the owner's isLocked flag.
 */
package app.overlay2

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

class AlphaOrLongPressTask(
    val owner: FloatingViewTouchListener,
    val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Fade the view down to 30% opacity if it is currently more opaque
                val setProp = owner.settings.getOpacityO()
                // The fade starts from the stored opacity, not the view's current alpha. For
                // example, 204 gives 0.8, which animates down to 0.3; 51 gives 0.2, so no
                // animation runs.
                val from = setProp / 255.0f
                val to = 0.3f
                if (from > to) {
                    ObjectAnimator.ofFloat(owner.view, View.ALPHA, from, to).apply {
                        duration = 300
                        interpolator = AccelerateDecelerateInterpolator()
                        start()
                    }
                }
            }
            else -> {
                // Fire the long click only once
                if (!owner.isLocked) {
                    // The flag is set before performLongClick, so a repeat run is skipped. Nothing
                    // here clears it.
                    owner.isLocked = true
                    owner.view.performLongClick()
                }
            }
        }
    }
}
