/*
 * Forwards the AdListener events of a NativeAdHolder to its adCallback and applies the click
 * limit: after each click is recorded, a reached limit removes the holder's adView from its parent
 * and destroys the holder. A failed load clears loading and reports the ad key with the SDK error
 * code and message; onAdLoaded leaves loading unchanged.
 */
package ads.helper

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class SimpleNativeAdListener(private val ad: NativeAdHolder, private val context: Context) :
    AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        ad.adCallback?.onAdClicked()
        val tag = ad.key + "::onAdClicked"

        // The click is recorded before the limit check, so the click that reaches the limit
        // triggers the removal at once.
        ad.recordClick(context)
        if (ad.isClickLimitReached(context)) {
            try {
                val bannerView = ad.adView
                if (bannerView != null) {
                    val parentView = bannerView.parent as ViewGroup?
                    parentView?.removeView(bannerView)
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
        val tag = ad.key + ":onAdClosed"
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        ad.loading = false
        val errorCode = adError.code
        val errorMessage = adError.message

        val tag = ad.key + "::onAdFailedToLoad errorCode:" + errorCode + " -> " + errorMessage
        ad.adCallback?.onAdFailed(tag)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        ad.adCallback?.onAdImpression()
        val tag = ad.key + "::onAdImpression"
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        val tag = ad.key + "::onAdLoaded"
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val tag = ad.key + "::onAdOpened"
    }
}
