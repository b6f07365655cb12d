package app.iterators

/** Walks the elements of [list] from the first to the last. */
open class ListElementIterator(private val list: List<Any?>) : Iterator<Any?> {
    var index = 0

    override fun hasNext(): Boolean = index < list.size

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }
}
