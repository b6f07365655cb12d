package app.widget

import android.content.res.ColorStateList

/** The view whose animated icon is tinted: its icon tint and its drawable state. */
interface IconOwner {
    val iconTintList: ColorStateList?
    val iconState: IntArray
}

/** The callback of an animated icon, for the view that shows it. */
open class IconAnimationCallback(val owner: IconOwner)
