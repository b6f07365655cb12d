package app.pager

import androidx.viewpager2.widget.ViewPager2

/** The accessibility actions of a [pager]: page left and page right. */
class PagerAccessibilityProvider(@JvmField val pager: ViewPager2)
