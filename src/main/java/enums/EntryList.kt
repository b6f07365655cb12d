package enums

/** The entries of an enum class, as a read-only list. */
class EntryList(private val entries: Array<Enum<*>>) : AbstractList<Enum<*>>() {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): Enum<*> = entries[index]
}
