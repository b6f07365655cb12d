// Stand-in for a settable future (the work runtime's internal SettableFuture, not a public API): a future that
// a task completes with its result or its error.
package app.tasks

import java.util.concurrent.CompletableFuture

class SimilarUpdateCoroutine : CompletableFuture<Any?>() {
    fun set(value: Any?): Boolean = complete(value)

    fun setException(error: Throwable): Boolean = completeExceptionally(error)
}

/** A task's holder of the future it completes. */
class FutureHolder(@JvmField val value: SimilarUpdateCoroutine)
