// Stand-in for the Kotlin runtime's continuation base (internal to the standard library): a step of a
// coroutine that resumes by running [invokeSuspend] and hands the outcome to [completion].
package w7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class c_2(val completion: Continuation<Any?>?, override val context: CoroutineContext) : Continuation<Any?> {
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            val value = invokeSuspend(result.getOrElse { failure -> n8.a_2.failure(failure) })
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion?.resumeWith(outcome)
    }
}
