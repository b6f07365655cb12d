package ads

import android.app.Activity
import android.content.Context
import app.ads.listener.AdListener2

// Stand-in for the app's full-screen ad manager: no ad network runs in this build, so no app-open
// ad or interstitial is ever available; a show or preload does nothing and listeners are only kept.
class AdManager {

    // The app-open ad shown over the home screen
    class OpenAd {
        private val listeners = ArrayList<AdListener2>()

        fun isAvailable(context: Context): Boolean = false

        fun addListener(listener: AdListener2) {
            if (!listeners.contains(listener)) listeners.add(listener)
        }

        fun removeListener(listener: AdListener2) {
            listeners.remove(listener)
        }

        fun show(activity: Activity, tag: String) {
        }
    }

    // The interstitial shown before a sub-screen
    class Interstitial {
        fun isAvailable(context: Context): Boolean = false

        fun show(activity: Activity, tag: String, callback: AdListener2?) {
        }

        fun preload(activity: Activity) {
        }

        fun isReady(context: Context): Boolean = isAvailable(context)
    }

    // The clean screen's exit interstitial is found through its loader
    class Loader {
        fun from(context: Context): Interstitial = interstitialProvider.interstitial(context)
    }

    class OpenAdProvider {
        private val ad = OpenAd()

        fun openAd(context: Context): OpenAd = ad
    }

    class InterstitialProvider {
        private val ad = Interstitial()

        fun interstitial(context: Context): Interstitial = ad
    }

    // The loaded interstitial and its listener, and the ads that the spellcheck reset clears; never loaded here
    @JvmField
    var ad: Any? = null

    @JvmField
    var listener: Any? = null

    @JvmField
    var pendingAd: Any? = null

    @JvmField
    var currentAd: Any? = null

    @JvmField
    var secondaryAd: Any? = null

    companion object {
        @JvmField
        val openAdProvider = OpenAdProvider()

        @JvmField
        val interstitialProvider = InterstitialProvider()

        // An exit interstitial that a screen left for the next one to show, and where it came from
        @JvmField
        var pendingExit = false

        @JvmField
        var exitSource = ""

        @JvmField
        val loader = Loader()

        @JvmField
        var instance: AdManager? = AdManager()

        // The shared manager as the home screen's ad step (ClickHandler kind 9) and the spellcheck reset read it
        @JvmStatic
        fun getInstance(): AdManager = instance!!

        /** The ad database handle; none is opened in this build. */
        @JvmField
        var db: Any? = null

        fun showInterstitial(manager: AdManager, activity: Activity, tag: String) =
            interstitialProvider.interstitial(activity).show(activity, tag, null)
    }
}
