// Stand-in for the immutable lists of the media player's support library (not served here): a read-only
// copy of a list, and the builder that makes one.
package app.collect

class FrozenList private constructor(items: List<Any?>) : List<Any?> by items {
    companion object {
        @JvmStatic
        fun copyOf(items: Collection<*>): FrozenList = FrozenList(ArrayList<Any?>(items))
    }
}

class FrozenListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): FrozenListBuilder = apply { items.add(item) }

    fun build(): FrozenList = FrozenList.copyOf(items)
}
