package app.handle

import app.dotsindicator.DotsPagerListener

/** A dots indicator's view of its pager: the page count, the current page and the scroll listener. */
interface AdapterHandle {
    val count: Int

    fun currentPosition(): Int

    fun getCurrentItem(): Int = currentPosition()

    fun addOnPageChangeListener(listener: DotsPagerListener)

    fun removeOnPageChangeListener()
}
