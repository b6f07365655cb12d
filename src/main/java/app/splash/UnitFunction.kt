/*
 * Provides three shared no-argument functions, ONE to THREE, whose invoke returns Unit without
 * doing anything for any idx.
 */
package app.splash

class UnitFunction(
    private val idx: Int
) : () -> Unit {

    override fun invoke() {
        when (idx) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    companion object {
        val ONE = UnitFunction(0)
        val TWO = UnitFunction(1)
        val THREE = UnitFunction(2)
    }
}
