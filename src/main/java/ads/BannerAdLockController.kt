package ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The banner of a screen. Stand-in of the app's ad framework: no ad SDK is present, so no
 * banner loads and its container stays hidden.
 */
class BannerAdLockController private constructor() {
    fun loadBanner(activity: Activity, container: ViewGroup, rtl: Boolean, collapsible: Boolean) {
        container.visibility = View.GONE
    }

    fun destroyAd(activity: Activity) {}

    companion object {
        private val instance = BannerAdLockController()

        fun forView(activity: Activity): BannerAdLockController = instance
    }
}
