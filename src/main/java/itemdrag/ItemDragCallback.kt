package itemdrag

/** Hears a row of a list being dragged or moved. */
interface ItemDragCallback {
    fun onItemDragState(position: Int, active: Boolean): Boolean

    fun onItemMove(from: Int, to: Int): Boolean
}
