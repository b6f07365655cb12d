package app.dialog

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/* The bottom sheet members that CommonUtils.setupBottomSheet reaches under their shrunk names. */

/** Makes the dialog build its sheet behaviour (BottomSheetDialog builds it on first read). */
fun BottomSheetDialog.ensureBehavior() {
    behavior
}

/** Whether the sheet skips its collapsed state on the way down. */
var BottomSheetBehavior<*>.J: Boolean
    get() = skipCollapsed
    set(value) {
        skipCollapsed = value
    }

/** The sheet's state callbacks; the behaviour keeps them private, so they are read by reflection. */
@Suppress("UNCHECKED_CAST")
val BottomSheetBehavior<*>.W_3: ArrayList<BottomSheetBehavior.BottomSheetCallback>
    get() = BottomSheetBehavior::class.java.getDeclaredField("callbacks").apply { isAccessible = true }
        .get(this) as ArrayList<BottomSheetBehavior.BottomSheetCallback>
