package app.overlay

import android.os.Build
import android.view.WindowManager

/** Lets a full-screen window draw into the display cutout (Android 9+). */
object WindowLayoutHelper {
    @JvmStatic
    fun adjustLayoutParams(attributes: WindowManager.LayoutParams) {
        if (Build.VERSION.SDK_INT >= 28) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
    }

    @JvmStatic
    fun adjustAttributes(attributes: WindowManager.LayoutParams) = adjustLayoutParams(attributes)
}
