package ui

/** Hears a pager settle on a page. */
interface SelectionListener {
    fun onItemSelected(i: Int)
}

/** Hears a pager's scroll state change (idle, dragging, settling). */
interface ScrollListener {
    fun onScrollStateChanged(i: Int)
}
