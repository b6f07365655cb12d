/*
 * Draws a circular progress indicator: a filled background disc, a stroked arc for the unreached
 * part, a stroked arc for the reached part starting at the top, and optionally the progress number
 * centred. Colours, stroke width, margin, text size and the text flag come from styled attributes
 * when an AttributeSet is given, and from fixed defaults otherwise. onMeasure computes two square
 * rectangles centred in the measured area, and onDraw draws from them. Setting progress clamps the
 * value to the range 0 to max and requests a redraw.
 */
package touch.assistivetouch.easytouch.views

import kotlin.properties.Delegates
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import app.di.StyleableIds
import app.dispatch3.DataHolder
import app.text.AppHelper

/**
 * **CircleProgressBarWithNum**
 *
 * _Custom view displaying a circular progress bar with optional numeric text._
 *
 * This view renders a circular arc-based progress indicator and optionally displays
 * the progress value in the center.
 *
 * Key features:
 * - Supports dynamic progress updates via [progress] & _max_
 * - Configurable colors for reached, unreached, and background arcs
 * - Optional text display
 * - Scales arc size based on view dimensions
 *
 * @constructor Initializes the view with optional XML attributes
 */
class CircleProgressBarWithNum(context: Context, set: AttributeSet?) : View(context, set) {
    /**
     * Backing value for progress. The setter keeps it within 0..max, but changing max afterwards
     * does not re-clamp it.
     */
    private var mProgress: Long = 0
    /**
     * onDraw divides by max in floating point to get the sweep angle, so max is expected to stay
     * positive.
     */
    var max: Long = 100
    private var textSize: Float by Delegates.notNull()
    private var textColor: Int by Delegates.notNull()
    /**
     * mPaint draws the text. mPaint2 strokes both arcs, and its colour is switched before each
     * arc. mPaint3 fills the background disc.
     */
    private val mPaint = Paint()
    private val mPaint2 = Paint()
    private val mPaint3 = Paint()
    /**
     * Used as the stroke width of both arcs and as part of the inset in onMeasure.
     */
    private var reachedProgressBarHeight: Float by Delegates.notNull()
    private var reachedProgressBarMargin: Float by Delegates.notNull()
    private var reachedBarColor: Int by Delegates.notNull()
    private var unReachedBarColor: Int by Delegates.notNull()
    /**
     * Both rectangles are replaced on every onMeasure. They stay empty until the first measure.
     */
    var mProgressBounds = RectF()
    var mOutBounds = RectF()
    private var bgColor: Int by Delegates.notNull()
    private val showText: Boolean

    init {
        // A view created in code gets these fixed defaults, and its text stays hidden.
        if (set == null) {
            textColor = Color.parseColor(AppHelper.decodeString("", ""))
            textSize = 10f
            reachedBarColor = Color.parseColor(AppHelper.decodeString("", ""))
            unReachedBarColor = Color.parseColor(AppHelper.decodeString("", ""))
            bgColor = Color.parseColor(AppHelper.decodeString("", ""))
            reachedProgressBarHeight = 2f
            reachedProgressBarMargin = 0f
            showText = false
        } else {
            // Attribute indices in this array: 0 stroke width, 1 margin, 2 background, 3 reached
            // colour, 4 text colour, 5 text size, 6 show text, 7 unreached colour.
            val attributes: TypedArray = getContext().obtainStyledAttributes(set, StyleableIds.floatingMenuAttrs)
            textColor = attributes.getColor(4, Color.parseColor(AppHelper.decodeString("", "")))
            textSize = attributes.getDimension(5, 10f)
            reachedBarColor = attributes.getColor(3, Color.parseColor(AppHelper.decodeString("", "")))
            unReachedBarColor = attributes.getColor(7, Color.parseColor(AppHelper.decodeString("", "")))
            bgColor = attributes.getColor(2, Color.parseColor(AppHelper.decodeString("", "")))
            reachedProgressBarHeight = attributes.getDimension(0, 2f)
            reachedProgressBarMargin = attributes.getDimension(1, 0f)
            showText = attributes.getBoolean(6, false)
            // All values have been copied into fields by this point, so the TypedArray can be
            // released.
            attributes.recycle()
        }
        mPaint.textSize = textSize
        mPaint.color = textColor
        // The bold typeface and fake-bold are applied together, which thickens the digits further.
        mPaint.typeface = Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        mPaint.isFakeBoldText = true
        mPaint.isAntiAlias = true
        mPaint2.style = Paint.Style.STROKE
        mPaint2.strokeWidth = reachedProgressBarHeight
        mPaint2.isAntiAlias = true
        mPaint3.style = Paint.Style.FILL
        mPaint3.color = bgColor
        mPaint3.isAntiAlias = true
    }

    var progress: Long
        get() = mProgress
        set(progress) {
            // The parameter is shadowed by a var so it can be reassigned while clamping.
            var progress = progress
            if (progress < 0) {
                progress = 0
            }
            // Example: with max 100, setting 150 stores 100 and setting -5 stores 0.
            this.mProgress = if (progress > max) max else progress
            // postInvalidate can be called from a non-UI thread; the redraw itself happens on the
            // UI thread.
            postInvalidate()
        }

    /**
     * onDraw and onMeasure both lock on this view. The progress setter does not take that lock.
     */
    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // Android measures angles clockwise from 3 o'clock, so 270° is the top of the circle.
        val progressStartDeg = 270
        // Example: progress 25 with max 100 gives a 90° sweep.
        val progressSweepDeg = 360f * mProgress / max
        canvas.drawArc(mOutBounds, 0f, 360f, true, mPaint3)
        mPaint2.color = unReachedBarColor
        // The unreached arc starts where the reached arc ends. For a 90° sweep it starts at 360°
        // and covers 270°.
        canvas.drawArc(mProgressBounds, progressStartDeg + progressSweepDeg, 360 - progressSweepDeg, false, mPaint2)
        // At zero progress, only the unreached arc, covering the full circle, is drawn.
        if (progressSweepDeg > 0) {
            mPaint2.color = reachedBarColor
            canvas.drawArc(mProgressBounds, progressStartDeg.toFloat(), progressSweepDeg, false, mPaint2)
        }
        if (showText) {
            val progressStr = "" + mProgress
            val strWidth = mPaint.measureText(progressStr)
            // ascent is negative, so this sum is usually negative. Subtracting half of it lowers
            // the baseline so the text is vertically centred. Example: ascent -9 and descent 3
            // give -6, so y = height/2 + 3.
            val strHeight = mPaint.descent() + mPaint.ascent()
            canvas.drawText(progressStr, (width / 2 - strWidth / 2), (height / 2 - strHeight / 2), mPaint)
        }
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The bounds use the spec sizes, computed before super.onMeasure records the final
        // measured dimensions.
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The square's side is the shorter dimension, centred along the longer one and inset by
        // stroke plus margin. height/2 and width/2 are integer divisions. Example: width 200,
        // height 100, stroke 4, margin 2 gives (56, 6, 144, 94).
        mProgressBounds = if (height > width) {
            RectF(reachedProgressBarHeight + reachedProgressBarMargin,
                  height / 2 - width / 2 + reachedProgressBarHeight + reachedProgressBarMargin,
                  width - reachedProgressBarHeight - reachedProgressBarMargin,
                  height / 2 + width / 2 - reachedProgressBarHeight - reachedProgressBarMargin
            )
        } else if (width > height) {
            RectF(width / 2 - height / 2 + reachedProgressBarHeight + reachedProgressBarMargin,
                  reachedProgressBarHeight + reachedProgressBarMargin,
                  width / 2 + height / 2 - reachedProgressBarHeight - reachedProgressBarMargin,
                  height - reachedProgressBarHeight - reachedProgressBarMargin
            )
        } else {
            RectF(reachedProgressBarHeight + reachedProgressBarMargin,
                  reachedProgressBarHeight + reachedProgressBarMargin,
                  width - reachedProgressBarHeight - reachedProgressBarMargin,
                  height - reachedProgressBarHeight - reachedProgressBarMargin
            )
        }
        // The disc is inset by only half the stroke, so it reaches under the outer half of the arc
        // stroke. With the same example it is (52, 2, 148, 98).
        mOutBounds = if (height > width) {
            RectF(reachedProgressBarHeight / 2,
                  height / 2 - width / 2 + reachedProgressBarHeight / 2,
                  width - reachedProgressBarHeight / 2,
                  height / 2 + width / 2 - reachedProgressBarHeight / 2
            )
        } else if (width > height) {
            RectF(width / 2 - height / 2 + reachedProgressBarHeight / 2,
                  reachedProgressBarHeight / 2,
                  width / 2 + height / 2 - reachedProgressBarHeight / 2,
                  height - reachedProgressBarHeight / 2
            )
        } else {
            RectF(reachedProgressBarHeight / 2,
                  reachedProgressBarHeight / 2,
                  width - reachedProgressBarHeight / 2,
                  height - reachedProgressBarHeight / 2
            )
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
