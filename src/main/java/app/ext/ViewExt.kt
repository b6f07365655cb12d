package app.ext

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// Runs the action on each click of the view
fun View.onClick(action: () -> Unit) {
    setOnClickListener { action() }
}

// Runs the action on each click of the view; its result is not used
fun View.setClickAction(action: () -> Any?) {
    setOnClickListener { action() }
}

// Opens the sheet fully and lets a drag down close it without stopping half way
fun BottomSheetDialog.setupBottomSheet() {
    behavior.skipCollapsed = true
    behavior.state = BottomSheetBehavior.STATE_EXPANDED
}
