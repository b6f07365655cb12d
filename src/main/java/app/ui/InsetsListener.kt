package app.ui

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.dialog2.PanelDialog

/**
 * Window insets of the menu panel (kind 22): as a bottom sheet (mode 2) the panel keeps the
 * navigation bar's height free below its content and lays itself out again.
 */
class InsetsListener(val target: Any, val kind: Int) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val dialog = target as PanelDialog
        val bottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        if (dialog.navBarMode == 2 && view.paddingBottom != bottom) {
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            dialog.applyLayout(false)
        }
        return insets
    }
}
