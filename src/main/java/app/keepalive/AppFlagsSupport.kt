package app.keepalive

import android.widget.FrameLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import app.sheet.EdgeToEdgeCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.WeakHashMap

// Members of served library classes under the names that AppFlags' merged kinds read them by.

fun WindowInsetsCompat.insetTop(): Int = systemWindowInsetTop

fun WindowInsetsCompat.insetLeft(): Int = systemWindowInsetLeft

fun WindowInsetsCompat.insetRight(): Int = systemWindowInsetRight

fun WindowInsetsCompat.insetBottom(): Int = systemWindowInsetBottom

fun WindowInsetsCompat.replaceInsets(left: Int, top: Int, right: Int, bottom: Int): WindowInsetsCompat =
    WindowInsetsCompat.Builder(this)
        .setSystemWindowInsets(androidx.core.graphics.Insets.of(left, top, right, bottom))
        .build()

private val edgeCallbacks = WeakHashMap<BottomSheetDialog, EdgeToEdgeCallback>()

/** The status-bar callback that AppFlags' sheet kind added to the dialog's behaviour, null before. */
var BottomSheetDialog.edgeCallback: EdgeToEdgeCallback?
    get() = edgeCallbacks[this]
    set(value) {
        edgeCallbacks[this] = value
    }

/** The frame that holds the dialog's sheet. */
val BottomSheetDialog.container: FrameLayout?
    get() = BottomSheetDialog::class.java.getDeclaredField("container").apply { isAccessible = true }
        .get(this) as FrameLayout?

private fun Any.readField(owner: Class<*>, name: String): Any? =
    owner.getDeclaredField(name).apply { isAccessible = true }.get(this)

/** The menu view's item click listener. */
val ActionMenuView.A: Any?
    get() = readField(ActionMenuView::class.java, "mOnMenuItemClickListener")

/** The menu view's presenter callback. */
val ActionMenuView.v: androidx.appcompat.view.menu.MenuBuilder.Callback?
    get() = readField(ActionMenuView::class.java, "mMenuBuilderCallback") as androidx.appcompat.view.menu.MenuBuilder.Callback?

/** The toolbar's menu host helper. */
val Toolbar.G: androidx.core.view.MenuHostHelper
    get() = readField(Toolbar::class.java, "mMenuHostHelper") as androidx.core.view.MenuHostHelper

/** The toolbar's own item click listener. */
val Toolbar.I: Any?
    get() = readField(Toolbar::class.java, "mOnMenuItemClickListener")

/** The sheet's state callbacks; the behaviour keeps them private, so they are read by reflection. */
@Suppress("UNCHECKED_CAST")
val BottomSheetBehavior<*>.W_3: ArrayList<BottomSheetBehavior.BottomSheetCallback?>
    get() = readField(BottomSheetBehavior::class.java, "callbacks") as ArrayList<BottomSheetBehavior.BottomSheetCallback?>

fun androidx.appcompat.view.menu.MenuBuilder.Callback.onModeChange(menu: androidx.appcompat.view.menu.MenuBuilder) =
    onMenuModeChange(menu)

/** Whether the lead screen sent the user on to the system settings (it then waits for the return). */
var PermissionLeadActivity.redirected: Boolean
    get() = awaitingResult
    set(value) {
        awaitingResult = value
    }
