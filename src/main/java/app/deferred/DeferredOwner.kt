package app.deferred

/** Float arithmetic of the dots indicator's scroll. */
object DeferredOwner {
    /** (from - fraction) * range + base: a dot's width while the pager scrolls. */
    @JvmStatic
    fun interpolate(from: Float, fraction: Float, range: Float, base: Float): Float = (from - fraction) * range + base
}
