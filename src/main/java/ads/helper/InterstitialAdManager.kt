package ads.helper

import ads.InterstitialLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/** Holds at most one loaded interstitial until it is shown or released. */
abstract class InterstitialAdManager : AbstractAdHelper() {
    var interstitialAd: InterstitialAd? = null
    // The infos hear their ad through the owner's load callback under this name
    var listener: InterstitialLoadCallback?
        get() = adCallback as? InterstitialLoadCallback
        set(value) {
            adCallback = value
        }

    val ad: InterstitialAd?
        get() = interstitialAd

    /** Drops the held ad, so that a new one may load. */
    fun reset() {
        interstitialAd = null
        isLoading = false
    }

    fun release() {
        reset()
        listener = null
    }
}
