package data

/** A value read from a [source] that can be refreshed; [EMPTY] stands for no value. */
class ValueHolder(@JvmField val source: Source) {
    interface Source {
        val count: Int

        fun refresh()
    }

    companion object {
        @JvmField
        val EMPTY = ValueHolder(object : Source {
            override val count: Int get() = 0

            override fun refresh() {}
        })
    }
}
