package v7

import D7.p_2
import app.coroutines.context.i_2

class c_2(
    completion: N7.a_2,
    context: i_2,
    val b: p_2,
    val c: N7.a_2
) : w7.c_2(completion, context) {
    var a = 0

    override fun invokeSuspend(result: Any?): Any? {
        val label = a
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
