/*
 * Image span that draws its drawable centered between the text's ascent and descent. getSize
 * widens the line metrics to fit the icon and returns the drawable's right bound as the span
 * width.
 */
package app.device.toggles

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class CenteredImageSpan(context: Context, drawableRes: Int) :
    ImageSpan(context, drawableRes) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        baseline: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = this.drawable
        val metrics = paint.fontMetricsInt
        // The midpoint of the ascent and descent lines minus half the drawable height. For
        // example, baseline 100, ascent -40, descent 10 and a 40 px icon give (110+60)/2-20 = 65.
        val centeredY = ((metrics.descent + baseline +
                (baseline + metrics.ascent)) / 2 - drawable.bounds.bottom / 2).toFloat()

        canvas.save()
        canvas.translate(x, centeredY)
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        val bounds = drawable.bounds
        fm?.let {
            val textMetrics = paint.fontMetricsInt
            val totalHeight = textMetrics.bottom - textMetrics.top
            val halfIconHeight = (bounds.bottom - bounds.top) / 2
            val quarterHeight = totalHeight / 4
            // The icon's half-height window is shifted up by a quarter of the text height. An icon
            // of 40 with text height 60 gives ascent -35 and descent 5.
            it.ascent = -(halfIconHeight + quarterHeight)
            it.descent = halfIconHeight - quarterHeight
            it.top = it.ascent
            it.bottom = it.descent
        }
        return bounds.right
    }
}
