package app.ui

import com.google.android.material.sidesheet.SideSheetBehavior
import java.lang.ref.WeakReference

/* The side sheet members that SheetStateHandler.perform reaches under their shrunk names; the behaviour keeps
   them private, so they are reached by reflection. */

/** The sheet's view; a reference to nothing before the sheet is laid out. */
val SideSheetBehavior<*>.n: WeakReference<*>
    get() = SideSheetBehavior::class.java.getDeclaredField("viewRef").apply { isAccessible = true }.get(this) as WeakReference<*>?
        ?: WeakReference<Any>(null)

/** Moves the sheet to [state] at once. */
fun SideSheetBehavior<*>.r(state: Int) {
    SideSheetBehavior::class.java.getDeclaredMethod("setStateInternal", Int::class.javaPrimitiveType).apply { isAccessible = true }
        .invoke(this, state)
}

/** Settles the sheet's [child] into [state], animated when [animate]. */
fun SideSheetBehavior<*>.t(child: android.view.View, animate: Boolean, state: Int) {
    SideSheetBehavior::class.java.getDeclaredMethod(
        "startSettling", android.view.View::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType
    ).apply { isAccessible = true }.invoke(this, child, state, animate)
}
