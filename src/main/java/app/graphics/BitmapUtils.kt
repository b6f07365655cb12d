package app.graphics

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {
    /** A copy of [bitmap] scaled by [scaleX] and [scaleY]; null when it can't be made. */
    @JvmStatic
    fun scale(bitmap: Bitmap, scaleX: Float, scaleY: Float): Bitmap? =
        try {
            val matrix = Matrix().apply { postScale(scaleX, scaleY) }
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (e: RuntimeException) {
            null
        }
}

/** Tints drawables, on every API level. */
object DrawableTints {
    @JvmStatic
    fun applyTint(drawable: android.graphics.drawable.Drawable, color: Int) =
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color)

    @JvmStatic
    fun applyTintList(drawable: android.graphics.drawable.Drawable, tint: android.content.res.ColorStateList?) =
        androidx.core.graphics.drawable.DrawableCompat.setTintList(drawable, tint)
}
