package app.util4

import android.graphics.RectF
import com.google.android.material.shape.CornerSize

/** Material's shape model under the name that app.permission.AppHelper builds a calendar item style with. */
typealias TutorialDialog = com.google.android.material.shape.ShapeAppearanceModel

/** A corner of a fixed size in pixels. */
class AbsoluteSize(private val size: Int) : CornerSize {
    override fun getCornerSize(bounds: RectF): Float = size.toFloat()
}
