/*
 * Holds the splash for 500 ms when an ad is ready and pendingFlag is set on a device that is not a
 * delayed-focus device, then always calls proceedWhenReady.
 */
package app.splash

import app.ads3.AdLog
import kotlinx.coroutines.delay
import touch.assistivetouch.easytouch.splash.SplashActivity

class SplashDelayCoroutine(
    private val activity: SplashActivity
) {
    suspend fun run() {
        if (!SplashActivity.isDelayedFocusDevice() &&
            activity.adReady &&
            activity.pendingFlag
        ) {
            AdLog.log("SplashActivity: Foreground delay ${DEFAULT_DELAY_AFTER_AD}ms")
            delay(DEFAULT_DELAY_AFTER_AD)
        }
        activity.proceedWhenReady()
    }

    companion object {
        private const val DEFAULT_DELAY_AFTER_AD = 500L
    }
}
