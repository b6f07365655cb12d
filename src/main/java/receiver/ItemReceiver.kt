package receiver

import item.ReceivedItem

/** Hears each item as it arrives. */
interface ItemReceiver {
    fun onItem(item: ReceivedItem?)
}
