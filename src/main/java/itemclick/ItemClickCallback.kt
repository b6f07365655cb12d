package itemclick

/** Hears a click on a row of a list. */
interface ItemClickCallback {
    fun onItemClick(i: Int)
}
