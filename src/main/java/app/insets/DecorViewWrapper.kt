package app.insets

import android.view.View

/** The decor view of a window, as the bar-appearance controllers take it. */
class DecorViewWrapper(@JvmField val view: View)
