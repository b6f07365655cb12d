package item

/** An item that a [receiver.ItemReceiver] received. */
class ReceivedItem(@JvmField val value: Any?)
