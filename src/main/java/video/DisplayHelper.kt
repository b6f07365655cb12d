package video

import app.ui.InsetsListener

/** Tells a listener about the default display, from [register] until [c]. */
interface DisplayHelper {
    fun register(insetsListener: InsetsListener)

    fun c()
}
