/*
 * Stores a coroutine context as a left-leaning linked list in which each node holds one element
 * and points to the rest of the context. Lookups walk from the outer node leftward. minusKey
 * rebuilds only the nodes it must and reuses unchanged tails by identity. plus folds the added
 * context in through FoldOperators.RIGHT.
 */
package app.coroutines.context

import java.io.Serializable
import kotlin.coroutines.CoroutineContext

/**
 * Context made of an [element] and the context to its [left].
 */
class CombinedContext(
    @JvmField val element: CoroutineContext.Element,
    @JvmField val left: CoroutineContext
) : CoroutineContext, Serializable {
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // If this node holds the key, the whole node is dropped and left is returned as it is.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Identity checks return this same instance when the key was absent, and turn a
            // one-element remainder into the bare element rather than a node over EmptyContext.
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R {
        return operation(left.fold(initial, operation), element)
    }

    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyContext) this
        else context.fold(this, FoldOperators.RIGHT)

    private fun size(): Int {
        var cur = this
        var size = 2
        while (true) {
            // Starts at 2 for this node's element and the final non-node left, then adds one per
            // further node; for example [a, [b, c]] gives 3.
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    override fun equals(other: Any?): Boolean = this === other || other is CombinedContext && other.size() == size() && other.contains(this)

    private fun contains(element: CoroutineContext.Element): Boolean = get(element.key) == element

    private tailrec fun contains(other: CombinedContext): Boolean {
        if (!contains(other.element)) return false
        val next = other.left
        if (next is CombinedContext) return contains(next)
        // The innermost left is cast to an element, so the other context must end in an element
        // and not in EmptyContext.
        return contains(next as CoroutineContext.Element)
    }

    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String = "[" + fold("", FoldOperators.LEFT) + "]"
}
