package app.view

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import app.insets.DecorViewWrapper

/** Light or dark status-bar icons for a window ([kind] 1: API 30+, 0: older); the compat controller picks the API. */
class InsetsControllerApi30(val window: Window, val decor: DecorViewWrapper, val kind: Int) {
    fun setLightBars(light: Boolean) {
        WindowInsetsControllerCompat(window, decor.view).isAppearanceLightStatusBars = light
    }
}

typealias InsetsControllerApi26 = InsetsControllerApi30
