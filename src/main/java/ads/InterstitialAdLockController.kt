package ads

import android.app.Activity
import android.view.ViewGroup

/**
 * The interstitial of a screen. Stand-in of the app's ad framework: no ad SDK is present, so
 * no ad loads; each request tells the listeners that the ad failed to load and was not shown.
 */
class InterstitialAdLockController private constructor() {
    private val listeners = ArrayList<AdShowListener>()

    fun addListener(listener: AdShowListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: AdShowListener) {
        listeners.remove(listener)
    }

    fun loadAndShowAdIfNeed(activity: Activity, container: ViewGroup, scrollToBottom: Boolean) {
        val placement = activity.javaClass.simpleName
        for (listener in ArrayList(listeners)) {
            listener.onAdFail(AD_NAME, placement, "no ad")
            listener.onNotShow(AD_NAME, placement, "no ad")
        }
    }

    fun destroy(activity: Activity) {
        controllers.remove(activity)
    }

    companion object {
        private const val AD_NAME = "interstitial"
        private val controllers = HashMap<Activity, InterstitialAdLockController>()

        fun forView(activity: Activity): InterstitialAdLockController =
            controllers.getOrPut(activity) { InterstitialAdLockController() }
    }
}
