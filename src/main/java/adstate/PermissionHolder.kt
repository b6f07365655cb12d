package adstate

/**
 * Whether an interstitial may be shown before a home screen action, and the action that waits for it.
 * No ad network runs in this build, so no interstitial is ever ready and the action runs at once.
 */
object PermissionHolder {
    @JvmField
    var canShowAd = false

    @JvmField
    var pendingCallback: Any? = null
}
