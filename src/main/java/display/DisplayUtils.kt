package display

import android.content.Context

object DisplayUtils {
    // dp in pixels of the screen, rounded
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
