// Stand-in for the component runtime's provider and its deferred handler (Firebase internals, not a public API).
package app.result

fun interface ResultFuture {
    fun get(): Any?
}

fun interface ResultListener {
    fun onResult(provider: ResultFuture)
}
