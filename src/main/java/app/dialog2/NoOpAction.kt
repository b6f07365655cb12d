/*
 * A function object that does nothing; its three shared instances differ only in kind.
 */
package app.dialog2

class NoOpAction(private val kind: Int) : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val NO_OP_PRIMARY = NoOpAction(0)
        val NO_OP_ALT = NoOpAction(1)
        val NO_OP_TERTIARY = NoOpAction(2)
    }
}
