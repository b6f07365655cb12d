package dev.bravavia.rate

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

// Two rings that grow out from the centre behind the rating stars; each progress is the ring's
// radius as a share of the view's half size, and the rings fade as the running pulse ends.
class StarRippleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var firstRippleProgress: Float = 0f
    var secondRippleProgress: Float = 0f

    // Set once the last pulse has run
    var finished: Boolean = false

    private var ringAlpha: Int = 255

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.rgb(255, 193, 7)
    }

    // Called on each frame of a pulse: the rings fade out as the pulse comes to its end
    fun onRippleFrame(animation: ValueAnimator) {
        ringAlpha = ((1f - animation.animatedFraction) * 255).toInt().coerceIn(0, 255)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = min(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        paint.alpha = ringAlpha
        if (firstRippleProgress > 0f) {
            canvas.drawCircle(cx, cy, radius * firstRippleProgress, paint)
        }
        if (secondRippleProgress > 0f) {
            canvas.drawCircle(cx, cy, radius * secondRippleProgress, paint)
        }
    }
}
