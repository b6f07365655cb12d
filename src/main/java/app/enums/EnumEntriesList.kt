/*
 * Read-only List over an enum's entries array; contains and indexOf read the entry at a constant's
 * ordinal instead of scanning, so they rely on entries being in ordinal order.
 */
package app.enums

import app.strings.DeferredOwner
import kotlin.collections.AbstractList
import java.io.Serializable

class EnumEntriesList<T : Enum<T>>(val entries: Array<T>) : AbstractList<T>(), AppFlags<T>, Serializable {
    override val size: Int
        get() {
            return entries.size
        }


    public override fun contains(element: T): Boolean {
        // getOrNull copes with an ordinal past the array, and the identity check rejects a
        // constant whose slot holds something else.
        return entries.getOrNull(element.ordinal) === element
    }

    public override fun get(index: Int): T {
        val size = entries.size
        if (index < 0 || index >= size) throw IndexOutOfBoundsException(DeferredOwner.concat(index, size, "index: ", ", size: "))
        return entries[index]
    }

    public override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * The ordinal lookup gives a single position, so lastIndexOf always equals indexOf.
     */
    public override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }

}
