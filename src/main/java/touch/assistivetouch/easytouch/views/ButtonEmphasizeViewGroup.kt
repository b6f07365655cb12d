/*
 * Draws a rounded rectangle filled with a horizontal two-colour gradient, paints a second path
 * filled with a vertical gradient over it, and runs an endlessly repeating integer animation
 * across the view's width. onSizeChanged stores the size, rebuilds the rounded path and creates
 * both shaders. onDraw builds and starts the animator the first time it runs, then paints both
 * paths. The animator's update listener receives this view plus the end and start values, and
 * works with the state exposed through the public properties at the bottom. The animator is
 * cancelled and cleared on detach and whenever the view or its window stops being visible, so the
 * next onDraw builds a new one from the current size.
 */
package touch.assistivetouch.easytouch.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import kotlin.math.cos
import kotlin.math.tan
import app.text.AppHelper
import touch.assistivetouch.easytouch.R
import widgets.EmphasizeAnimatorListener

class ButtonEmphasizeViewGroup(context: Context, set: AttributeSet?) : FrameLayout(context, set, 0) {
    /**
     * Width and height are copied from onSizeChanged and stay 0 until the first size change.
     */
    private var width: Float = 0.0f
    private var height: Float = 0.0f
    private var timesPlayed: Int = 0
    private var isRtl: Boolean = false
    /**
     * Null means no animation is running, and onDraw then creates one. Each stop path sets it back
     * to null.
     */
    private var emphasizeAnimator: ValueAnimator? = null

    private val borderRadius: Float
    private val animDuration: Long
    /**
     * Slant of the moving bar in degrees. It feeds both the tan() in onDraw and the cos() in init.
     */
    private val diagonalAngle: Float = 30f
    private val slashWidth: Float

    // Rounded background layer
    val roundRectPath = Path()
    private val roundRectBounds = RectF()
    private val horizontalPaint: Paint
    private val gradientColors = arrayListOf<Int>()

    // Second layer, drawn over the background
    private val movingBarPath = Path()
    private val movingBarBounds = RectF()
    private val verticalPaint: Paint
    private val diagonalColors = arrayListOf<Int>()

    // Derived from angle + slash width
    private val slantShift: Float
    /**
     * Exposed as rotationMatrix for the animation listener; nothing in this class uses it.
     */
    private val tempMatrix = Matrix()

    init {
        val emphasizeColor1 = Color.parseColor(AppHelper.decodeString("", ""))
        val emphasizeColor2 = Color.parseColor(AppHelper.decodeString("", ""))
        val emphasizeColor3 = Color.parseColor(AppHelper.decodeString("", ""))
        val emphasizeColor4 = Color.parseColor(AppHelper.decodeString("", ""))
        borderRadius = context.resources.getDimension(R.dimen.default_corner_radius)
        slashWidth = context.resources.getDimension(R.dimen.dimen_30dp)
        animDuration = 1000L
        horizontalPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        verticalPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        gradientColors.let {
            it.add(emphasizeColor1)
            it.add(emphasizeColor2)
        }
        diagonalColors.let {
            it.add(emphasizeColor3)
            it.add(emphasizeColor4)
        }
        // Example: cos(30°) ≈ 0.866, so a slashWidth of 90 px gives a slantShift of about 77.9 px.
        slantShift = slashWidth * cos(Math.toRadians(diagonalAngle.toDouble())).toFloat()
        // A FrameLayout is a ViewGroup, which skips onDraw by default. Without this call neither
        // path would ever be painted.
        setWillNotDraw(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        emphasizeAnimator?.cancel()
        emphasizeAnimator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Lazily build and start the animation
        if (emphasizeAnimator == null) {
            // This is half of the bar's horizontal extent: the run of the slanted edge over the
            // full height, plus the slash width. Example: height 120, tan(30°) ≈ 0.577, slashWidth
            // 90, so (69.3 + 90) / 2 ≈ 79.6.
            val halfExtraWidth = (height * tan(Math.toRadians(diagonalAngle.toDouble())) + slashWidth) / 2
            // toInt truncates toward zero. With the example above and width 300, the range runs
            // from -79 to 379, so the bar starts and ends fully off the view.
            val animateStartX = (-halfExtraWidth).toInt()
            val animateEndX = (halfExtraWidth + width).toInt()

            // The range is fixed when the animator is created. A later size change does not affect
            // it until the animator is cancelled and rebuilt.
            emphasizeAnimator = ValueAnimator.ofInt(animateStartX, animateEndX).apply {
                duration = animDuration
                // -1 is ValueAnimator.INFINITE. With the default restart mode, each cycle jumps
                // back to the start value.
                repeatCount = -1
                // The listener takes the end value before the start value.
                addUpdateListener(EmphasizeAnimatorListener(this@ButtonEmphasizeViewGroup, animateEndX, animateStartX))
                start()
            }
        }

        // The background is drawn first so that the moving bar appears on top of it.
        canvas.drawPath(roundRectPath, horizontalPaint)
        canvas.drawPath(movingBarPath, verticalPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        height = h.toFloat()
        width = w.toFloat()

        // isRtl is read here, so a setIsRtl call after layout changes these bounds only at the
        // next size change. setIsRtl itself just invalidates.
        if (isRtl) roundRectBounds.set(0f, 0f, width, height)
        else roundRectBounds.set(width, 0f, 0f, height)

        // Rounded rectangle filled with the horizontal gradient
        roundRectPath.reset()
        roundRectPath.addRoundRect(roundRectBounds, borderRadius, borderRadius, Path.Direction.CW)

        // Runs left to right across the full width with the first two colours. CLAMP repeats the
        // edge colours beyond the ends.
        val horizontalGradient = LinearGradient(
            0f,
            0f,
            width,
            0f,
            gradientColors.toIntArray(),
            null,
            Shader.TileMode.CLAMP
        )
        horizontalPaint.shader = horizontalGradient

        // Runs top to bottom over the full height with the last two colours, and fills whatever
        // movingBarPath holds.
        val verticalGradient = LinearGradient(
            0f,
            0f,
            0f,
            height,
            diagonalColors.toIntArray(),
            null,
            Shader.TileMode.CLAMP
        )
        verticalPaint.shader = verticalGradient
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Stop animation when hidden
        if (visibility != VISIBLE) {
            emphasizeAnimator?.cancel()
            emphasizeAnimator = null
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)

        // Covers the case where the whole window is hidden while this view itself stays VISIBLE.
        if (visibility != VISIBLE) {
            emphasizeAnimator?.cancel()
            emphasizeAnimator = null
        }
    }

    // The animation state that EmphasizeAnimatorListener reads and writes under these names
    var locationX = 0
    val rtl: Boolean get() = isRtl
    val rotationMatrix: Matrix get() = tempMatrix
    val slantAngle: Float get() = diagonalAngle
    val viewHeight: Float get() = height
    val barBounds: RectF get() = movingBarBounds
    val slantOffset: Float get() = slantShift
    val barPath: Path get() = movingBarPath

    // app layout may be in RTL
    fun setIsRtl(b: Boolean) {
        // Skips the redraw when the direction is unchanged.
        if (isRtl == b) return
        isRtl = b
        invalidate()
    }
}
