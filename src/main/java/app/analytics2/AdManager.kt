package app.analytics2

/** Creates the attribution tracker that AnalyticsHelper holds lazily. */
object AdManager {
    @JvmField
    val createTracker: () -> Any = { SharedHolder() }
}
