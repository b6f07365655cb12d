/*
 * Draws a horizontal row of page dots for a pager, painting the current dot with a selected color
 * and the others with the base dots color. When colorByPosition is on, the dots before the current
 * one also get the selected color. The constructor adds an inner horizontal LinearLayout and reads
 * the scale, selected color, position coloring and spacing from XML attributes. In the layout
 * editor it shows five preview dots. setDotColor repaints one dot by index from the pager's count
 * and current position, and changing the selected color repaints all dots through
 * refreshDotsColors.
 */
package touch.assistivetouch.easytouch.common.views.dotsindicator

import app.text.AppHelper
import app.dotsindicator.BaseDotsIndicator
import app.dotsindicator.DotType
import app.dotsindicator.DotDrawable
import app.dotsattrs.R_attrs
import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

class DotsIndicator : BaseDotsIndicator {

    private val container: LinearLayout = LinearLayout(context)
    /**
     * Size factor for the dots: 2.5 by default, read from attribute index 6, and raised to at
     * least 1.
     */
    var dotScale: Float = 0f
    /**
     * When true, every dot before the current position also takes the selected color, so the row
     * fills up like a progress bar.
     */
    var colorByPosition: Boolean = false
    @JvmField var selectedDotColor: Int = 0
    val argbEvaluator: ArgbEvaluator = ArgbEvaluator()
    private var dotSpacing: Float = 0f

    override val type: DotType
        get() = DotType.GRADIENT

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        AppHelper.decodeString("", "")

        container.orientation = LinearLayout.HORIZONTAL
        addView(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dotScale = DOT_SCALE

        attrs?.let {
            // Attribute indices 8, 6, 7 and 3 refer to entries in R_attrs.styleable; the typed
            // array is recycled once all values are read.
            val typedArray = getContext().obtainStyledAttributes(it, R_attrs.styleable)
            // setSelectedDotColor also calls refreshDotsColors, so the dots repaint before the
            // remaining attributes are read.
            setSelectedDotColor(typedArray.getColor(8, Color.CYAN))
            dotScale = typedArray.getFloat(6, DOT_SCALE)
            // Clamps small scales: a value of 0.5 becomes 1.
            if (dotScale < 1f) {
                AppHelper.decodeString("", "")
                AppHelper.decodeString("", "")
                dotScale = 1f
            }
            colorByPosition = typedArray.getBoolean(7, false)
            dotSpacing = typedArray.getDimension(3, 0f)
            typedArray.recycle()
        }

        // In the layout editor there is no pager, so MAX_DOT_COUNT dots are built only to preview
        // the look.
        if (isInEditMode) {
            setDotsCount(MAX_DOT_COUNT)
            refreshDots()
        }
    }

    override fun setDotColor(i: Int) {
        // Expects i to be a valid index into dots and, when the dot's background is a DotDrawable,
        // a non-null pager.
        val imageView = dots[i]
        val background = imageView.background
        // A background that is not a DotDrawable becomes null here, so such a dot ends up with no
        // background.
        val dotDrawable = if (background is DotDrawable) background else null

        if (dotDrawable != null) {
            // Once the position reaches the page count, the last dot keeps the selected color
            if (pager!!.count <= pager!!.currentPosition() && i == pager!!.count - 1) {
                dotDrawable.setColor(selectedDotColor)
                imageView.background = dotDrawable
                imageView.invalidate()
                return
            }
            // Example with 5 pages and current position 2: with colorByPosition, dots 0 to 2 get
            // selectedDotColor and dots 3 and 4 get dotsColor; without it, only dot 2 gets the
            // selected color.
            if (i == pager!!.currentPosition()) {
                dotDrawable.setColor(selectedDotColor)
            } else {
                if (colorByPosition) {
                    if (i < pager!!.currentPosition()) {
                        dotDrawable.setColor(selectedDotColor)
                    } else {
                        dotDrawable.setColor(dotsColor)
                    }
                } else {
                    dotDrawable.setColor(dotsColor)
                }
            }
        }

        imageView.background = dotDrawable
        imageView.invalidate()
    }

    fun getSelectedDotColor(): Int = selectedDotColor

    fun setSelectedDotColor(selectedDotColor: Int) {
        this.selectedDotColor = selectedDotColor
        refreshDotsColors()
    }

    /**
     * Another name for setSelectedDotColor, which also repaints the dots.
     */
    fun setSelectedPointColor(i: Int) {
        setSelectedDotColor(i)
    }

    companion object {
        private const val MAX_DOT_COUNT: Int = 5
        private const val DOT_SCALE: Float = 2.5f
        const val VERSION: Int = 0
    }
}
