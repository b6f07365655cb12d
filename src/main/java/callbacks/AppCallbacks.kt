package callbacks

import ads.AdsContext
import consent.ConsentManager

/** Start-up callbacks of the app. */
object AppCallbacks {
    /** The consent SDK could not start: the consent step ends without consent. */
    fun onConsentInitFailed() {
        val context = AdsContext.appContext ?: return
        ConsentManager.getInstance().onInfoUpdateFailed(context)
    }
}
