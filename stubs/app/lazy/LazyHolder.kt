// Stand-in for the component runtime's deferred providers (Firebase's internal OptionalProvider and LazySet, not
// a public API): a value provided once, told to the listener that waited for it, and a set filled from providers.
package app.lazy

import app.result.ResultFuture
import app.result.ResultListener

class LazyHolder(@JvmField var listener: ResultListener?) {
    @JvmField
    @Volatile
    var value: Any? = UNINITIALIZED

    companion object {
        @JvmField
        val UNINITIALIZED = Any()
    }
}

class ListenerSet {
    @JvmField
    @Volatile
    var value: MutableSet<Any?>? = null

    @JvmField
    val pending: MutableSet<ResultFuture> = java.util.concurrent.ConcurrentHashMap.newKeySet()
}
