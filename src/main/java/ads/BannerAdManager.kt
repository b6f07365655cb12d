package ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import logging.logBeta

/**
 * The splash banner. Stand-in of the app's ad framework: no ad SDK is present, so no banner
 * loads; show() reports "no ad" and leaves the container hidden.
 */
class BannerAdManager private constructor() {
    var adId: String = ""
    var adShown = false

    fun show(activity: Activity, container: ViewGroup, loadNow: Boolean) {
        logBeta("AdLog splash banner $adId: no ad")
        container.visibility = View.GONE
        adShown = false
    }

    fun destroy(context: Context) {
        adShown = false
        if (instance === this) instance = null
    }

    companion object {
        var instance: BannerAdManager? = null

        fun getInstance(context: Context): BannerAdManager =
            instance ?: BannerAdManager().also { instance = it }
    }
}
