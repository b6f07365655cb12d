// Stand-in for the Kotlin runtime's result helpers (internal to the standard library): a failed result is
// carried as its holder, and reading it throws the failure again.
package n8

object a_2 {
    /** A failed result, as a step of a coroutine receives it. */
    class Failure(val exception: Throwable)

    fun failure(exception: Throwable): Any = Failure(exception)

    /** Throws the failure that [result] carries, if it is one. */
    fun x(result: Any?) {
        if (result is Failure) throw result.exception
    }
}
