/*
 * Serves two roles, both driven by mode. As a callback it writes mode into a TutorialDialog and
 * also sets firstMode when mode is 1. As an insets listener it pads the view by inset type 1 and,
 * when mode is positive, sets the view's height to mode plus the top inset.
 */
package app.insets

import android.view.View
import app.handler.Callback
import com.google.android.material.internal.ViewUtils.RelativePadding
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.dispatch.impl

class InsetsPaddingListener : Callback<Any>, OnApplyWindowInsetsListener {
    @JvmField
    val mode: Int

    constructor(flags: AppFlags, mode: Int, first: RelativePadding, second: RelativePadding) {
        this.mode = mode
    }

    constructor(mode: Int) {
        this.mode = mode
    }

    override fun invoke(o: Any) {
        val dialog = o as TutorialDialog
        dialog.javaClass
        when (mode) {
            1 -> {
                dialog.firstMode = true
                dialog.mode = mode
            }
            else -> {
                dialog.mode = mode
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val barInsets = windowInsets.impl.getInsets(1)
        val topInset = barInsets.top
        if (mode > 0) {
            with(view) {
                // Mode 56 with a top inset of 24 gives a height of 80; a mode of 0 or below leaves
                // the height as it was.
                layoutParams.height = mode + topInset
            }
        }
        with(view) {
            // All four sides are replaced by the inset values, discarding any earlier padding, and
            // the insets are returned unchanged.
            setPadding(barInsets.left, topInset, barInsets.right, barInsets.bottom)
            return windowInsets
        }
    }
}
