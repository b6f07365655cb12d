package consent

import android.content.Context
import com.google.android.ump.ConsentInformation
import logging.logBeta

/**
 * Runs the consent step before ads are requested: after the consent information is updated it
 * tells the listener whether ads may be requested.
 */
class ConsentManager private constructor() {

    interface Listener {
        fun onConsentFinished(context: Context, canRequestAds: Boolean)
    }

    var listener: Listener? = null
    var consentInformation: ConsentInformation? = null

    fun onInfoUpdated(context: Context) {
        val info = consentInformation
        val canRequest = info != null && info.canRequestAds()
        logBeta("ConsentManager info updated, status=${info?.consentStatus}, canRequestAds=$canRequest")
        listener?.onConsentFinished(context, canRequest)
    }

    fun onInfoUpdateFailed(context: Context) {
        logBeta("ConsentManager info update failed")
        listener?.onConsentFinished(context, false)
    }

    companion object {
        private val instance = ConsentManager()

        @JvmStatic
        fun getInstance(): ConsentManager = instance
    }
}
