package app.request

/** A query by key on a [connection] (ActionDispatcher kind 23 runs it). */
interface KeyedRequest<T> {
    val connection: Any?

    fun key(): T
}
