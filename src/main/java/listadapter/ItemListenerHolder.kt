package listadapter

import itemclick.ItemClickCallback
import itemdrag.ItemDragCallback

/** Hears clicks, drags and moves of a list's rows. */
interface ItemListener : ItemClickCallback, ItemDragCallback

/** A list that hands its row events to its [listener]. */
interface ItemListenerHolder {
    val listener: ItemListener?
}
