/*
 * Provides a read-only window onto another ReadOnlyList from offset up to toIndex exclusive,
 * without copying. Bounds are checked once against the source's count at creation; each read is
 * checked against the window size and shifted by offset.
 */
package app.util5

import app.util7.AppUtils
import java.util.RandomAccess
import app.strings.DeferredOwner

class ReadOnlySubList(
    private val source: ReadOnlyList,
    private val offset: Int,
    toIndex: Int
) : ReadOnlyList(), RandomAccess {
    private val subListSize: Int

    init {
        AppUtils.checkBounds(offset, toIndex, source.count)
        // Offset 2 and toIndex 5 give size 3, mapping indexes 0 to 2 onto source 2 to 4.
        subListSize = toIndex - offset
    }

    override val count: Int
        get() = subListSize

    override fun get(index: Int): Any? {
        val specifiedCount = count
        if (index < 0 || index >= specifiedCount) {
            throw IndexOutOfBoundsException(DeferredOwner.concatWithLabels(index, specifiedCount, "index: ", ", size: "))
        }
        return source[offset + index]
    }
}
