package app.dotsindicator

import android.graphics.drawable.GradientDrawable

/** The rounded background of one dot; the indicator recolours it with setColor. */
class DotDrawable : GradientDrawable()
