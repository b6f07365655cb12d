/*
 * Holds the two fold lambdas CombinedContext uses: LEFT joins element strings for toString, and
 * RIGHT adds one element after removing any element with the same key.
 */
package app.coroutines.context

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * Fold operations used to print and to merge contexts.
 */
object FoldOperators {
    val LEFT = { acc: String, element: CoroutineContext.Element ->
        if (acc.isEmpty()) {
            // The first element gets no separator, so elements a then b give "a, b".
            element.toString()
        } else {
            "$acc, $element"
        }
    }

    val RIGHT: (CoroutineContext, CoroutineContext.Element) -> CoroutineContext = { acc, element ->
        val left = acc.minusKey(element.key)
        if (left === EmptyContext) {
            element
        } else {
            // The interceptor is kept as the outermost element, so lookups find it first.
            val interceptor = left[ContinuationInterceptor]
            if (interceptor == null) {
                val acc = CombinedContext(element, left)
                acc
            } else {
                val left = left.minusKey(ContinuationInterceptor)
                if (left === EmptyContext) {
                    val acc = CombinedContext(interceptor, element)
                    acc
                } else {
                    val acc = CombinedContext(interceptor, CombinedContext(element, left))
                    acc
                }
            }
        }
    }
}
