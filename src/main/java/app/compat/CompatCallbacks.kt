package app.compat

import android.os.Build
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi

/** Window insets calls of API 30 and up. */
object CompatCallbacks {
    /** Hides the navigation bar; [transient] lets a swipe show it for a moment. */
    @RequiresApi(Build.VERSION_CODES.R)
    fun hideSystemBars(controller: WindowInsetsController, transient: Boolean) {
        controller.hide(WindowInsets.Type.navigationBars())
        if (transient) {
            controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }
}
