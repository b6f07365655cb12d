package N

import android.os.Build

/** androidx.core's paint helper under the shrunk name that MultiHolder's emoji glyph check uses. */
typealias GlyphSupport = androidx.core.graphics.PaintCompat

object PaintUtils {
    @JvmField
    val sdkVersion: Int = Build.VERSION.SDK_INT
}
