package observers

import touch.assistivetouch.easytouch.splash.SplashActivity

/** Hears the interstitial flag for the screen that registered it; kind 2 is the splash screen. */
class AdFlagObserver(private val target: Any, private val kind: Int) {
    fun onFlagChanged(flag: Boolean) {
        when (kind) {
            2 -> (target as SplashActivity).pendingAdFlag = flag
        }
    }
}
