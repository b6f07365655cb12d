package app.view

import android.view.View

/** The soft keyboard of a window from API 30 on, reached through the [view] it is shown for. */
class ViewController(@JvmField var view: View?, val kind: Int)
