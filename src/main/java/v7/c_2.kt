/*
 * Two-step coroutine state machine: on the first resume (a = 0) it moves to 1 and invokes b with c
 * and itself as continuation, and a resume at 1 moves to 2 and returns the result.
 */
package v7

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class c_2(
    completion: Continuation<Any?>,
    context: CoroutineContext,
    val b: Function2<Any?, Any?, Any?>,
    val c: Continuation<Any?>
) : w7.c_2(completion, context) {
    var a = 0

    override fun invokeSuspend(result: Any?): Any? {
        val label = a
        // Resuming again once the label is 2 throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("This coroutine had already completed")
            }
            a = 2
            n8.a_2.x(result)
            return result
        }
        a = 1
        n8.a_2.x(result)
        return b.invoke(c, this)
    }
}
