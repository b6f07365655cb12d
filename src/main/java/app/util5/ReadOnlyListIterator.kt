package app.util5

import app.iterators.ListElementIterator

/** Walks the elements of [list] both ways, starting before [start]. */
class ReadOnlyListIterator(private val list: ReadOnlyList, start: Int) : ListElementIterator(list), ListIterator<Any?> {
    init {
        if (start < 0 || start > list.size) throw IndexOutOfBoundsException("index: $start, size: ${list.size}")
        index = start
    }

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previous(): Any? {
        if (!hasPrevious()) throw NoSuchElementException()
        return list[--index]
    }

    override fun previousIndex(): Int = index - 1
}
