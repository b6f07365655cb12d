// Stand-in for the shrinker's enum helper of Firebase installations (not served under this name): a
// registration status is kept as its ordinal plus one, 0 meaning none.
package A

object EnumSupport {
    /** The n statuses as the ints 1..n. */
    @JvmStatic
    fun values(n: Int): IntArray = IntArray(n) { it + 1 }

    @JvmStatic
    fun ordinal(status: Int): Int = status - 1
}
