package ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads.listener.AdListener2

// Stand-in for the home screen's card ad: no ad network runs in this build, so the card ad is off
// (isEnabled false), never loads or shows, and holds no ad; listeners are only kept.
class AdManagerHolder {

    // An ad that the card could hold; there is none in this build
    class CardAd {
        fun destroy() {
        }
    }

    class HomeCardAd {
        private val listeners = ArrayList<AdListener2>()
        val isAdShowing = false
        val isLoading = false
        val currentAd: CardAd? = null

        fun isEnabled(): Boolean = false

        fun adTag(): String = "home_card"

        fun adId(context: Context): String = ""

        fun addListener(listener: AdListener2) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }

        fun removeListener(listener: AdListener2) {
            listeners.remove(listener)
        }

        fun loadAndShow(activity: Activity, container: ViewGroup, adjust: Boolean, reload: Boolean) {
        }

        fun isBoundTo(activity: Activity): Boolean = false

        fun release(activity: Activity) {
        }

        fun destroyAd(ad: CardAd) {
        }
    }

    class Provider {
        private val ad = HomeCardAd()

        fun get(context: Context): HomeCardAd = ad
    }

    companion object {
        @JvmField
        val provider = Provider()
    }
}
