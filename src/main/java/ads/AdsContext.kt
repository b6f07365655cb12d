package ads

import android.content.Context
import consent.ConsentManager

/**
 * App-wide state of the ad framework: the application context it runs in and the listener
 * that hears when the consent step is over.
 */
object AdsContext {
    var appContext: Context? = null

    /** Whether ads may be requested, as the consent step left it. */
    var canRequestAds = false

    val consentListener = object : ConsentManager.Listener {
        override fun onConsentFinished(context: Context, canRequestAds: Boolean) {
            AdsContext.canRequestAds = canRequestAds
        }
    }
}
