package app.dotsindicator

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.dotsattrs.R_attrs
import app.handle.AdapterHandle
import touch.assistivetouch.easytouch.common.views.dotsindicator.DotsIndicator

/**
 * The base of the pager's dots indicator: one dot a page in the indicator's row (its first child
 * when that is a LinearLayout), each coloured by the subclass and widened while the pager scrolls
 * (DotsPagerListener). AdapterAttacher sets [pager] and redraws the dots when the pages change.
 */
abstract class BaseDotsIndicator(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    val dots = ArrayList<ImageView>()

    // A new pager handle takes over the scroll listener of the one before
    var pager: AdapterHandle? = null
        set(value) {
            field?.removeOnPageChangeListener()
            field = value
        }

    var dotsColor: Int = DEFAULT_DOT_COLOR

    var dotsSize: Float = dpToPx(8f)

    var dotsCornerRadius: Float = dotsSize / 2

    var dotsSpacing: Float = dpToPx(4f)

    abstract val type: DotType

    /** Colours the dot at [i] for the pager's current page. */
    abstract fun setDotColor(i: Int)

    init {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R_attrs.styleable)
            dotsColor = typedArray.getColor(0, DEFAULT_DOT_COLOR)
            dotsSize = typedArray.getDimension(2, dotsSize)
            dotsCornerRadius = typedArray.getDimension(1, dotsSize / 2)
            dotsSpacing = typedArray.getDimension(3, dotsSpacing)
            typedArray.recycle()
        }
    }

    fun refreshDotColor(index: Int) {
        setDotColor(index)
    }

    fun refreshDotsColors() {
        if (pager == null) return
        for (i in dots.indices) {
            setDotColor(i)
        }
    }

    /** Adds or removes dots until there are [count]. */
    fun setDotsCount(count: Int) {
        val row = getChildAt(0) as? LinearLayout
        while (dots.size < count) {
            val dot = ImageView(context)
            dot.background = DotDrawable().apply {
                cornerRadius = dotsCornerRadius
                setColor(dotsColor)
            }
            val params = LinearLayout.LayoutParams(dotsSize.toInt(), dotsSize.toInt())
            params.setMargins(dotsSpacing.toInt(), 0, dotsSpacing.toInt(), 0)
            (row ?: this as ViewGroup).addView(dot, params)
            dots.add(dot)
        }
        while (dots.size > count) {
            val dot = dots.removeAt(dots.size - 1)
            (dot.parent as? ViewGroup)?.removeView(dot)
        }
    }

    /** Matches the dots to the pager's pages, then colours and sizes them for its current page. */
    fun refreshDots() {
        val current = pager ?: return
        post {
            setDotsCount(current.count)
            for (dot in dots) {
                dot.layoutParams.width = dotsSize.toInt()
                dot.requestLayout()
            }
            refreshDotsColors()
            current.removeOnPageChangeListener()
            val listener = DotsPagerListener(this as DotsIndicator)
            current.addOnPageChangeListener(listener)
            if (dots.isNotEmpty()) {
                listener.onPageScrolled(0f, current.currentPosition())
            }
        }
    }

    private fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density

    companion object {
        private val DEFAULT_DOT_COLOR: Int = Color.LTGRAY
    }
}
