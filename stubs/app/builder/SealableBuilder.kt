// Stand-in for an outside library's builder that is sealed once built (not served here): what is pending,
// how many entries it holds, and the shared empty instance.
package app.builder

class SealableBuilder {
    var pending: Any? = null
    var sealed: Boolean = false
    var count: Int = 0

    /** Moves what is pending into the entries. */
    fun flush() {
        if (pending != null) {
            count++
            pending = null
        }
    }

    companion object {
        @JvmField
        val EMPTY = SealableBuilder().apply { sealed = true }
    }
}
