package mathutil

object MathHelper {
    /** The point [fraction] of the way from [start] to [end], offset by [base]: (end - start) * fraction + base. */
    @JvmStatic
    fun lerp(end: Float, start: Float, fraction: Float, base: Float): Float = (end - start) * fraction + base
}
