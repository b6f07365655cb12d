package app.dotsattrs

import touch.assistivetouch.easytouch.R

/**
 * The attributes a dots indicator reads from its layout, by index: 0 dotsColor, 1 dotsCornerRadius,
 * 2 dotsSize, 3 dotsSpacing, 6 dotsWidthFactor, 7 progressMode, 8 selectedDotColor.
 */
object R_attrs {
    @JvmStatic
    val styleable: IntArray
        get() = R.styleable.DotsIndicator
}
