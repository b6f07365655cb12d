package ads

/** The ad unit whose paid events are also reported to the revenue endpoint, and the listener that wants them (unset: none). */
object AdRevenueConfig {
    @JvmField
    var adUnitId: String = ""

    @JvmField
    var listener: Any? = null
}
