/*
 * Acts as the identity context: get finds nothing, fold returns the initial value, plus returns
 * the other context and minusKey returns itself.
 */
package app.coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * Empty coroutine context.
 */
object EmptyContext : CoroutineContext, Serializable {
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
