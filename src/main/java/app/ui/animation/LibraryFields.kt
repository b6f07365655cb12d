package app.ui.animation

import android.view.ViewPropertyAnimator
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior

/* Fields of library views that TypedAnimatorListener resets under their shrunk names; the libraries keep them
   private, so they are reached by reflection. */

private fun Any.setField(owner: Class<*>, name: String, value: Any?) =
    owner.getDeclaredField(name).apply { isAccessible = true }.set(this, value)

private fun Any.getField(owner: Class<*>, name: String): Any? =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this)

/** The behaviour's running animator. */
var HideBottomViewOnScrollBehavior<*>.h: ViewPropertyAnimator?
    get() = getField(HideBottomViewOnScrollBehavior::class.java, "currentAnimator") as ViewPropertyAnimator?
    set(value) = setField(HideBottomViewOnScrollBehavior::class.java, "currentAnimator", value)

/** The layout's running action-bar animator. */
var ActionBarOverlayLayout.w: ViewPropertyAnimator?
    get() = getField(ActionBarOverlayLayout::class.java, "mCurrentActionBarTopAnimator") as ViewPropertyAnimator?
    set(value) = setField(ActionBarOverlayLayout::class.java, "mCurrentActionBarTopAnimator", value)

/** Whether the layout animates for a fling. */
var ActionBarOverlayLayout.k: Boolean
    get() = getField(ActionBarOverlayLayout::class.java, "mAnimatingForFling") as Boolean
    set(value) = setField(ActionBarOverlayLayout::class.java, "mAnimatingForFling", value)
