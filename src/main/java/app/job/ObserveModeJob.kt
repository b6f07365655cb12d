package app.job

/** A coroutine that a started block completes: it takes the block's result as its final state. */
open class ObserveModeJob {
    var state: Any? = null

    /** Completes with [result] and gives the final state back. */
    open fun handleResult(result: Any?): Any? {
        state = result
        return result
    }
}
