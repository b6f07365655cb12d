package app.sheet

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Keeps the status bar readable while a bottom sheet slides under it: once the sheet's top reaches the
 * status bar the bar gets dark icons on the light sheet; below it the window's own look comes back.
 */
class EdgeToEdgeCallback(private val bottomSheet: View?, private val insets: WindowInsetsCompat) :
    BottomSheetBehavior.BottomSheetCallback() {
    private var window: Window? = null
    private var windowLightBars = false

    fun setWindow(window: Window?) {
        if (this.window === window) {
            return
        }
        this.window = window
        if (window != null) {
            windowLightBars = WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) = update(bottomSheet)

    override fun onSlide(bottomSheet: View, slideOffset: Float) = update(bottomSheet)

    private fun update(sheet: View) {
        val window = window ?: return
        val underStatusBar = sheet.top < insets.systemWindowInsetTop
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
            if (underStatusBar) true else windowLightBars
    }
}
