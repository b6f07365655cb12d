/*
 * Base for read-only lists in which a subclass supplies count and get, and the rest of List is
 * derived from them. Size and emptiness read count, iteration goes through ListElementIterator and
 * ReadOnlyListIterator, and sublists are views over this list. Equality and hash follow the usual
 * List contract, so a list compares equal to any List holding the same elements in the same order.
 */
package app.util5

import app.iterators.ListElementIterator
import app.lambdas.ElementStringifier

abstract class ReadOnlyList : List<Any?> {
    abstract val count: Int

    final override val size: Int
        get() = count

    override fun contains(element: Any?): Boolean {
        return any { it == element }
    }

    final override fun containsAll(elements: Collection<Any?>): Boolean {
        return elements.all { contains(it) }
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Any List can be equal, not only another ReadOnlyList.
        if (other !is List<*>) {
            return false
        }
        // Sizes match past this point, so stepping both iterators together never runs the other
        // one dry.
        if (size != other.size) {
            return false
        }
        val otherIterator = other.iterator()
        val thisIterator = iterator()
        while (thisIterator.hasNext()) {
            if (thisIterator.next() != otherIterator.next()) {
                return false
            }
        }
        return true
    }

    final override fun hashCode(): Int {
        var result = 1
        for (element in this) {
            // Same formula as java.util.List: for [1, 2] the result goes 1, then 32, then 32*31+2
            // = 994; null counts as 0.
            result = result * 31 + (element?.hashCode() ?: 0)
        }
        return result
    }

    override fun indexOf(element: Any?): Int {
        var index = 0
        for (item in this) {
            if (item == element) {
                return index
            }
            index++
        }
        return -1
    }

    final override fun isEmpty(): Boolean {
        return count == 0
    }

    final override fun iterator(): Iterator<Any?> {
        return ListElementIterator(this)
    }

    /**
     * Walks backward from the end; after previous(), nextIndex() is the index just read. For [a,
     * b, a] and a, this returns 2.
     */
    override fun lastIndexOf(element: Any?): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            if (iterator.previous() == element) {
                return iterator.nextIndex()
            }
        }
        return -1
    }

    final override fun listIterator(): ListIterator<Any?> {
        return ReadOnlyListIterator(this, 0)
    }

    final override fun listIterator(index: Int): ListIterator<Any?> {
        return ReadOnlyListIterator(this, index)
    }

    /**
     * Returns a view, not a copy; ReadOnlySubList checks the bounds.
     */
    final override fun subList(fromIndex: Int, toIndex: Int): List<Any?> {
        return ReadOnlySubList(this, fromIndex, toIndex)
    }

    final override fun toString(): String {
        return joinToString(", ", "[", "]", transform = ElementStringifier(this, 9))
    }
}
