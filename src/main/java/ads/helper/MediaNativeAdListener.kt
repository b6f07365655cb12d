/*
 * Relays the AdListener events of one MediaNativeAd to its adCallback and enforces the click
 * limit. Every click is recorded, and once the limit is reached the ad's view is detached and the
 * ad destroyed, so the next load fails its click-limit check. A load failure clears loading so
 * load may be called again, while onAdLoaded leaves loading as it is.
 */
package ads.helper

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class MediaNativeAdListener(private val ad: MediaNativeAd, private val context: Context) :
    AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        ad.adCallback?.onAdClicked()
        val tag = ad.adTag + "::onAdClicked"
        // Recorded before the check so this click counts toward the limit.
        ad.recordClick(context)
        val isLimit = ad.isClickLimitReached(context)

        if (isLimit) {
            try {
                val attachedLayout = ad.adView
                if (attachedLayout != null) {
                    val parentView = attachedLayout.parent as ViewGroup?
                    parentView?.removeView(attachedLayout)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            ad.destroy(context)
        }
    }


    override fun onAdClosed() {
        super.onAdClosed()
        ad.adCallback?.onAdClosed()
        val tag = ad.adTag + ":onAdClosed"
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        ad.loading = false
        val errorCode = adError.code
        val errorMessage = adError.message

        val tag = ad.adTag + "::onAdFailedToLoad errorCode:" + errorCode + " -> " + errorMessage
        ad.adCallback?.onAdFailed(tag)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        ad.adCallback?.onAdImpression()
        val tag = ad.adTag + "::onAdImpression"
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        val tag = ad.adTag + "::onAdLoaded"
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val tag = ad.adTag + "::onAdOpened"
    }
}
