package ads

import android.app.Activity

/**
 * The pop-up ad of a screen. Stand-in of the app's ad framework: no ad SDK is present, so there
 * is never an ad to show.
 */
class PopupAdLockController private constructor() {
    fun showAd(activity: Activity): Boolean = false

    fun render(activity: Activity, placement: String) {}

    companion object {
        private val instance = PopupAdLockController()

        fun forView(activity: Activity): PopupAdLockController = instance
    }
}
