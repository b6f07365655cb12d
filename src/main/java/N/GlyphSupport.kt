package N

import android.os.Build

object PaintUtils {
    @JvmField
    val sdkVersion: Int = Build.VERSION.SDK_INT
}
