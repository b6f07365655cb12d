package helper

import android.os.Build

// Device features that change which permission rows a screen shows
object FeatureFlags {

    // The nearby-devices permission exists from Android 12 on
    @JvmStatic
    fun isNearbyEnabled(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
}
