/*
 * Clips an image view to an outline with four separately sized curved corners, read in pixels from
 * styled attributes when the view is inflated. A shared radius attribute fills in any corner whose
 * own value is 0. onDraw builds the outline only when the view is wide and tall enough to hold the
 * larger corners on opposite sides. Otherwise the image draws with no clip.
 */
package touch.assistivetouch.easytouch.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.di.StyleableIds

class RoundImageViewCorner : androidx.appcompat.widget.AppCompatImageView {
    /**
     * Public and mutable. A new value is only used at the next onDraw, and nothing here calls
     * invalidate.
     */
    var radiusTopLeft = 0
    var radiusTopRight = 0
    var radiusBottomLeft = 0
    var radiusBottomRight = 0

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.shapeAttrs)
        // Index 2 holds the shared radius. Indices 1, 4, 0 and 3 hold the top-left, top-right,
        // bottom-left and bottom-right radii.
        val radius = typedArray.getDimensionPixelOffset(2, 0)
        radiusTopLeft = typedArray.getDimensionPixelOffset(1, 0)
        radiusTopRight = typedArray.getDimensionPixelOffset(4, 0)
        radiusBottomLeft = typedArray.getDimensionPixelOffset(0, 0)
        radiusBottomRight = typedArray.getDimensionPixelOffset(3, 0)
        // A uniform radius fills in every corner that has no own value
        if (radius != 0) {
            if (radiusTopLeft == 0)
                radiusTopLeft = radius

            if (radiusTopRight == 0)
                radiusTopRight = radius

            if (radiusBottomLeft == 0)
                radiusBottomLeft = radius

            if (radiusBottomRight == 0)
                radiusBottomRight = radius
        }

        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // or1 and or2 are the larger corners on the left and right sides, and ow1 and ow2 the
        // larger on the top and bottom. Example: top-left 10, bottom-left 20, top-right 30 and
        // bottom-right 0 give 20 + 30, so the width must be over 50 px.
        val or1 = maxOf(radiusTopLeft, radiusBottomLeft)
        val or2 = maxOf(radiusTopRight, radiusBottomRight)
        val ow1 = maxOf(radiusTopLeft, radiusTopRight)
        val ow2 = maxOf(radiusBottomLeft, radiusBottomRight)

        if (width > or1 + or2 && height > ow1 + ow2) {
            val path = Path()
            // The path runs clockwise from the top edge. Each quadTo uses the view's own corner
            // point as the control point, so corners are quadratic curves rather than circular
            // arcs.
            path.moveTo(radiusTopLeft.toFloat(), 0f)
            path.lineTo((width - radiusTopRight).toFloat(), 0f)
            path.quadTo(width.toFloat(), 0f, width.toFloat(), radiusTopRight.toFloat())
            path.lineTo(width.toFloat(), (height - radiusBottomRight).toFloat())
            path.quadTo(width.toFloat(), height.toFloat(), (width - radiusBottomRight).toFloat(), height.toFloat())
            path.lineTo(radiusBottomLeft.toFloat(), height.toFloat())
            path.quadTo(0f, height.toFloat(), 0f, (height - radiusBottomLeft).toFloat())
            path.lineTo(0f, radiusTopLeft.toFloat())
            path.quadTo(0f, 0f, radiusTopLeft.toFloat(), 0f)
            canvas.clipPath(path)
        }

        super.onDraw(canvas)
    }
}
