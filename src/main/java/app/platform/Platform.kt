package app.platform

import android.os.Build

/** The platform's API level. */
object Platform {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT
}
