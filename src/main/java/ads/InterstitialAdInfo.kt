/*
 * Supplies InterstitialAdManager with the tag for one interstitial; the tag is the key passed in.
 */
package ads

import android.content.Context
import ads.helper.InterstitialAdManager

class InterstitialAdInfo(override val key: String, val adId: String) :
    InterstitialAdManager() {

    override fun getAdTag(): String {
        return key
    }

    override fun getAdUnitId(context: Context): String? {
        throw NullPointerException()
    }
}
