package adflags

/** Whether the home screen asked for an interstitial in this run. */
object AdState {
    @JvmField
    var adRequested = false
}
