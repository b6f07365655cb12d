package flutter

import android.content.Context

/**
 * Ad settings that the Flutter side sets: adjustAd chooses the adjusted ad layouts.
 */
object FlutterAdSettings {
    @JvmStatic
    var adjustAdEnabled = false

    /** Reads the flag as the Flutter side stored it in its shared preferences. */
    @JvmStatic
    fun load(context: Context) {
        adjustAdEnabled = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
            .getBoolean("flutter.adjustAd", adjustAdEnabled)
    }

    @JvmStatic
    fun adjustAd(): Boolean = adjustAdEnabled
}
