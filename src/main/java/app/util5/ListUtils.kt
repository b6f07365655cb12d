package app.util5

/** Small helpers over lists that the callers share. */
object ListUtils {
    /** True when [items] holds [item]. */
    @JvmStatic
    fun <T> contains(items: Iterable<T>, item: T): Boolean = items.contains(item)
}
