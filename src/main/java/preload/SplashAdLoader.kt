package preload

import android.os.Handler
import android.os.Looper
import app.ads3.AdLog
import touch.assistivetouch.easytouch.splash.SplashActivity

/**
 * Loads the splash ad. Stand-in of the app's ad framework: no ad SDK is present, so the load
 * ends at once with "failed to load" and the splash screen goes on, as it does when the ad
 * side reports the end of the splash ad.
 */
object SplashAdLoader {
    fun preload(activity: SplashActivity) {
        Handler(Looper.getMainLooper()).post {
            if (activity.isFinishing || activity.isDestroyed || activity.adReady) return@post
            AdLog.log("SplashActivity", "splash ad failed to load: no ad")
            activity.loadingState = "no_ad"
            activity.adReady = true
            activity.proceedWhenReady()
        }
    }
}
