/*
 * Draws a CardView clipped to a rounded rectangle in which each of the four corners has its own
 * radius. The radii are read once from styled attributes at construction. CardView's uniform
 * radius is set to 0, and the background is replaced with a ColorDrawable created with no color.
 * The per-corner shape is applied in onDraw, as a clip on the content that super.onDraw draws.
 */
package touch.assistivetouch.easytouch.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import app.di.StyleableIds

class RadiusCardView : CardView {

    val radiusTopLeft: Float
    val radiusTopRight: Float
    val radiusBottomRight: Float
    val radiusBottomLeft: Float

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        this.radius = 0f
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.colorAttrs)
        // Attribute indices 2, 3, 1 and 0 give the top-left, top-right, bottom-right and
        // bottom-left radii. A missing attribute gives 0, which is a square corner.
        radiusTopLeft = typedArray.getDimension(2, 0f)
        radiusTopRight = typedArray.getDimension(3, 0f)
        radiusBottomRight = typedArray.getDimension(1, 0f)
        radiusBottomLeft = typedArray.getDimension(0, 0f)
        background = ColorDrawable()
    }

    /**
     * Computed again on every read, from the view's drawing rect, which includes its scroll
     * offset, converted to floats.
     */
    private val rectF: RectF
        get() {
            val rect = Rect()
            getDrawingRect(rect)
            return RectF(rect)
        }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        // addRoundRect needs an x and a y radius for each corner, so each value appears twice. The
        // pairs run clockwise from top-left.
        path.addRoundRect(rectF, floatArrayOf(radiusTopLeft, radiusTopLeft,
                                              radiusTopRight, radiusTopRight,
                                              radiusBottomRight, radiusBottomRight,
                                              radiusBottomLeft, radiusBottomLeft), Path.Direction.CW)
        canvas.clipPath(path, Region.Op.INTERSECT)
        super.onDraw(canvas)
    }

}
