/*
 * Relays AdListener events of one NativeCardAd to its adCallback, tagging them with ad.key, and
 * enforces the click limit. Each click is recorded first, and when the limit is reached the ad's
 * view is removed from its parent and the ad destroyed, which blocks further loads through load's
 * click-limit check. onAdLoaded and onAdFailedToLoad both clear loading, so either outcome lets
 * load run again, though a held nativeAd still stops it.
 */
package ads.helper

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeCardAdListener(val ad: NativeCardAd, private val context: Context) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        ad.adCallback?.onAdClicked()
        ad.recordClick(context)
        val keyAd = ad.key
        val tag = "$keyAd::onAdClicked"

        val isLimit = ad.isClickLimitReached(context)
        // The view is detached before destroy because destroy only drops the reference and leaves
        // the view in its container.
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
        val keyAd = ad.key
        val tag = "$keyAd:onAdClosed"
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        ad.loading = false
        val errorCode = adError.code
        val errorMessage = adError.message

        val keyAd = ad.key
        val tag = "$keyAd::onAdFailedToLoad errorCode:$errorCode -> $errorMessage"
        ad.adCallback?.onAdFailed(tag)
        "$keyAd :onAdFailedToLoad errorCode $errorCode $errorMessage"

    }

    override fun onAdImpression() {
        super.onAdImpression()
        ad.adCallback?.onAdImpression()
        val keyAd = ad.key
        val tag = "$keyAd::onAdImpression"
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        ad.loading = false
        val keyAd = ad.key
        val tag = "$keyAd::onAdLoaded"
    }

    override fun onAdOpened() {
        super.onAdOpened()
        val keyAd = ad.key
        val tag = "$keyAd::onAdOpened"
    }
}
