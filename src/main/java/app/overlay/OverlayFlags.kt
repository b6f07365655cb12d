package app.overlay

/**
 * Which permission dialogs over other apps are up. While any of them is up, or a request handed
 * to the system settings is pending (by name), the app-open ad is held back (ActivityTracker).
 */
object OverlayFlags {
    @JvmField
    var dialogShowing = false

    @JvmField
    var leadShowing = false

    @JvmField
    var requestShowing = false

    @JvmField
    var guideShowing = false

    @JvmField
    var pendingDialogs: LinkedHashMap<String, Boolean> = LinkedHashMap()
}
