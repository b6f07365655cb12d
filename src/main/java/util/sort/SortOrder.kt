/*
 * Orders Comparable values naturally when mode is 0 and in reverse for any other mode. reversed
 * switches between the two shared instances.
 */
package util.sort

class SortOrder(val mode: Int) : Comparator<Comparable<Any?>> {

    companion object {
        val ASCENDING = SortOrder(mode = 0)
        val DESCENDING = SortOrder(mode = 1)
    }

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        // Any mode other than 0 counts as descending; for example, SortOrder(5) compares b to a.
        return when (mode) {
            0 -> a.compareTo(b)
            else -> b.compareTo(a)
        }
    }

    /**
     * Returns a shared constant rather than a new object, so reversing SortOrder(5) gives
     * ASCENDING.
     */
    override fun reversed(): Comparator<Comparable<Any?>> {
        return when (mode) {
            0 -> DESCENDING
            else -> ASCENDING
        }
    }
}
