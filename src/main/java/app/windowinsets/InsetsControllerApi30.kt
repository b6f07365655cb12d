package app.windowinsets

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** Shows and hides the system bars of [window] (API 26 and up; [keyboard] is the window's keyboard controller). */
class InsetsControllerApi30(val window: Window, val keyboard: Any?, val mode: Int) {
    /** Hides the bars of [types] (WindowInsetsCompat.Type), letting a swipe show them for a moment. */
    fun hideBars(types: Int) {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller.hide(types)
    }
}

typealias InsetsControllerApi26 = InsetsControllerApi30
