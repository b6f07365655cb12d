package app.util4

import android.graphics.RectF
import com.google.android.material.shape.CornerSize

/** A corner of a fixed size in pixels. */
class AbsoluteSize(private val size: Int) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = size.toFloat()
}
