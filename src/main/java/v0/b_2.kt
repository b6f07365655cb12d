/*
 * Holds a list of c_2 values, and equality ignores order and duplicates as long as the list sizes
 * match.
 */
package v0

import java.util.HashSet
import java.util.Objects

class b_2(topics: List<c_2>) {
    val a: List<c_2> = topics

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is b_2) return false
        val size = a.size
        if (size != other.a.size) return false
        // For example, [x, x, y] and [x, y, y] are equal because they have the same size and the
        // same set.
        val c = HashSet(a)
        val list = other.a
        return c == HashSet(list)
    }

    override fun hashCode(): Int = Objects.hash(a)

    override fun toString(): String = "Topics=$a"
}
