package ui

import android.os.SystemClock
import android.view.View

// Click binding that ignores a second tap coming within SAFE_INTERVAL_MS of the last handled one
object ClickUtils {
    private const val SAFE_INTERVAL_MS = 500L

    private var lastClickTime = 0L

    @JvmStatic
    fun setSafeClickListener(view: View, action: () -> Unit) {
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= SAFE_INTERVAL_MS) {
                lastClickTime = now
                action()
            }
        }
    }
}
