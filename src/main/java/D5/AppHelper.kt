package D5

import ads.AdsContext
import consent.ConsentManager

/** Ends the consent step: tells the consent manager's listener whether ads may be requested. */
object AppHelper {
    @JvmStatic
    fun finishConsent() {
        val context = AdsContext.appContext ?: return
        ConsentManager.getInstance().onInfoUpdated(context)
    }
}
