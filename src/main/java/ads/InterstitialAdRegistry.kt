package ads

import android.content.Context
import observers.AdFlagObserver

/**
 * Keeps the listeners that follow the splash interstitial's flag (an ad is on screen).
 * No ad SDK is present, so the flag stays off.
 */
class InterstitialAdRegistry private constructor() {
    private val flagListeners = ArrayList<AdFlagObserver>()
    var flag = false
        private set

    fun registerFlagListener(listener: AdFlagObserver) {
        if (!flagListeners.contains(listener)) flagListeners.add(listener)
    }

    fun unregisterFlagListener(listener: AdFlagObserver) {
        flagListeners.remove(listener)
    }

    fun setFlag(value: Boolean) {
        flag = value
        for (listener in ArrayList(flagListeners)) listener.onFlagChanged(value)
    }

    companion object {
        var instance: InterstitialAdRegistry? = null

        fun getInstance(context: Context): InterstitialAdRegistry =
            instance ?: InterstitialAdRegistry().also { instance = it }
    }
}
