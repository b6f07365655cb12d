@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.preview

import android.graphics.Rect
import android.view.View
import androidx.appcompat.view.menu.CascadingMenuPopup
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.MenuPopupWindow
import app.prefs.PreferenceStore
import widget.popup.StandardMenuPopup

// The members of the popups and the spinner that LayoutPassListener (kinds 3 to 6) re-shows or dismisses on a
// layout pass, under the names it reads them by; the appcompat ones are the library's own, not public.

val PreferenceStore?.preferences get() = this!!.prefs

fun StandardMenuPopup.a(): Boolean = isShowing

val StandardMenuPopup.h get() = popup

val StandardMenuPopup.m: View? get() = anchor

fun CascadingMenuPopup.a(): Boolean = isShowing

val CascadingMenuPopup.h: List<CascadingMenuPopup.CascadingMenuInfo> get() = mShowingMenus

val CascadingMenuPopup.o: View? get() = mShownAnchorView

val CascadingMenuPopup.CascadingMenuInfo.a: MenuPopupWindow get() = window

val MenuPopupWindow.y: Boolean get() = isModal

fun AppCompatSpinner.SpinnerPopup.a(): Boolean = isShowing

fun AppCompatSpinner.SpinnerPopup.m(textDirection: Int, textAlignment: Int) = show(textDirection, textAlignment)

val AppCompatSpinner.f: AppCompatSpinner.SpinnerPopup
    get() = AppCompatSpinner::class.java.getDeclaredField("mPopup").apply { isAccessible = true }.get(this)
        as AppCompatSpinner.SpinnerPopup

/** The spinner the drop-down hangs from. */
val AppCompatSpinner.DropdownPopup.H: View get() = anchorView!!

val AppCompatSpinner.DropdownPopup.F: Rect
    get() = AppCompatSpinner.DropdownPopup::class.java.getDeclaredField("mVisibleRect").apply { isAccessible = true }
        .get(this) as Rect

fun AppCompatSpinner.DropdownPopup.r() = computeContentWidth()
