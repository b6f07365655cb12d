package app.collections

object ListHelper {
    /** A list of the one [item], or an empty list when it is null. */
    @JvmStatic
    fun <T : Any> toSingletonList(item: T?): List<T> = if (item == null) emptyList() else listOf(item)
}
