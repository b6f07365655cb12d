@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.delegate

import android.view.Window
import androidx.appcompat.app.ToolbarActionBar
import androidx.appcompat.widget.DecorToolbar
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import app.devicegrid.DeviceGridView
import app.dialog2.PanelDialog
import app.dispatch3.controller
import app.overlay3.GridOverlayView
import com.google.android.gms.measurement.internal.zzer
import com.google.android.gms.measurement.internal.zzet
import com.google.android.gms.measurement.internal.zzfu
import com.google.android.gms.measurement.internal.zzgd
import app.prefs.SettingsStore
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.customermenu.CustomerMenuViewModel
import touch.assistivetouch.easytouch.floatingicon.iconstyle.FloatingIconStyleActivity

// The names under which TaggedDelegate reaches the menu and icon-style screens, handed on to the members that hold them.

val CustomerMenuActivity.viewPager get() = pager

fun CustomerMenuActivity.setEditMode(editing: Boolean) = setSavedState(editing)

fun CustomerMenuActivity.Companion.refreshMenu(activity: CustomerMenuActivity) = CustomerMenuActivity.updateNextEnabled(activity)

val CustomerMenuViewModel.menuType get() = pageType

val CustomerMenuViewModel.selectedPage get() = previousIndex

// Layout 1 keeps its pages in the grid sizes and grid positions, layout 2 in the cell sizes and cell positions.
fun SettingsStore.resetPrimaryFirstPage() = saveGridSizes()

fun SettingsStore.resetPrimarySecondPage() = saveGridPositions()

fun SettingsStore.resetSecondaryFirstPage() = saveCellSizes()

fun SettingsStore.resetSecondarySecondPage() = saveCellPositions()

fun SettingsStore.setPrimaryFirstPageChanged(changed: Boolean) = setFlagZ(changed)

fun SettingsStore.setSecondaryFirstPageChanged(changed: Boolean) = setFlagK(changed)

fun SettingsStore.setPrimarySecondPageChanged(changed: Boolean) = setFlagB(changed)

fun SettingsStore.setSecondarySecondPageChanged(changed: Boolean) = setFlagM(changed)

var PanelDialog.menuChanged: Boolean
    get() = needsRelayout
    set(value) {
        needsRelayout = value
    }

fun FloatingIconStyleActivity.Companion.applySelectedStyle(activity: FloatingIconStyleActivity) =
    FloatingIconStyleActivity.saveSettings(activity)

// The screen works out whether its style differs from the saved one; a change of state refreshes its save button.
fun FloatingIconStyleActivity.setStyleChanged(changed: Boolean) = updateSaveButton()

// CoordinatorLayout's window insets listener, as TaggedDelegate runs it: the layout's last insets and whether it
// draws the status bar background (private fields of the layout, here under their shrunk names), and the insets'
// own state.
var CoordinatorLayout.n: WindowInsetsCompat?
    get() = coordinatorField("mLastInsets").get(this) as WindowInsetsCompat?
    set(value) = coordinatorField("mLastInsets").set(this, value)

var CoordinatorLayout.o: Boolean
    get() = coordinatorField("mDrawStatusBarBackground").getBoolean(this)
    set(value) = coordinatorField("mDrawStatusBarBackground").setBoolean(this, value)

val WindowInsetsCompat.impl get() = this

private fun coordinatorField(name: String) =
    CoordinatorLayout::class.java.getDeclaredField(name).apply { isAccessible = true }

// The toolbar action bar's menu callback, as TaggedDelegate runs it: the bar's toolbar and its window callback.
val ToolbarActionBar.decorToolbar: DecorToolbar
    get() = actionBarField("mDecorToolbar").get(this) as DecorToolbar

val ToolbarActionBar.windowCallback: Window.Callback
    get() = actionBarField("mWindowCallback").get(this) as Window.Callback

val DecorToolbar.toolbar get() = viewGroup as Toolbar

private fun actionBarField(name: String) =
    ToolbarActionBar::class.java.getDeclaredField(name).apply { isAccessible = true }

// The measurement service's logging, as TaggedDelegate runs it: the service's app state, its monitor, the monitor's
// loggers by level and the loggers' calls, under the names that the merged class uses (play-services-measurement
// 21.3.0 keeps them under these zz names).
class MeasurementService(val state: zzgd) {
    val i: zzet get() = state.zzaA()

    companion object {
        /** The monitor must be there before it logs. */
        @JvmStatic
        fun f(monitor: zzet?) {
            checkNotNull(monitor) { "Component not created" }
        }
    }
}

val zzfu.b: MeasurementService
    get() {
        var type: Class<*>? = javaClass
        while (type != null) {
            val field = type.declaredFields.firstOrNull { it.name == "zzt" }
            if (field != null) {
                field.isAccessible = true
                return MeasurementService(field.get(this) as zzgd)
            }
            type = type.superclass
        }
        throw IllegalStateException("zzt")
    }

val zzet.n: zzer get() = zzc()
val zzet.h: zzer get() = zzh()
val zzet.i: zzer get() = zze()
val zzet.g: zzer get() = zzd()
val zzet.o: zzer get() = zzj()
val zzet.k: zzer get() = zzm()
val zzet.l: zzer get() = zzl()
val zzet.j: zzer get() = zzk()
val zzet.m: zzer get() = zzi()

fun zzer.a(message: String) = zza(message)

fun zzer.b(arg: Any?, message: String) = zzb(message, arg)

fun zzer.c(arg0: Any?, message: String, arg1: Any?) = zzc(message, arg0, arg1)

fun zzer.d(message: String, arg0: Any?, arg1: Any?, arg2: Any?) = zzd(message, arg0, arg1, arg2)

// The panel dialog's pages, switched off while the preview is dismissed.
val DeviceGridView.fragment get() = controller

val GridOverlayView.fragment get() = controller
