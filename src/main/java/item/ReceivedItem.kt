package item

import kotlin.jvm.internal.Ref

/** An item that a [receiver.ItemReceiver] received. */
class ReceivedItem(@JvmField val value: Any?)

/** A reference cell that a receiver fills with what arrived. */
typealias r_2 = Ref.ObjectRef<Any?>

var Ref.ObjectRef<Any?>.a: Any?
    get() = element
    set(value) {
        element = value
    }
