package ads

import android.view.View
import ads.helper.AdCallback

/**
 * Hears the ad that an info of the owner holds and hands its events to the owner's listeners.
 * Kind 0 serves an interstitial, kind 1 a banner, which is shown once it loads.
 */
class InterstitialLoadCallback(private val owner: BaseAd, private val kind: Int) : AdCallback {

    override fun onAdLoaded() {
        owner.logLoadSuccess()
        owner.notifyLoaded()
        if (kind == 1) {
            val banner = owner as AbstractBannerAd
            val container = banner.adContainerRef?.get() ?: return
            val info = banner.adInfo ?: return
            if (container.visibility != View.VISIBLE) container.visibility = View.VISIBLE
            info.show(container.context, container)
        }
    }

    fun onAdLoadFailed(message: String?) {
        owner.logLoadFailed(message ?: "")
        owner.notifyLoadFailed()
    }

    override fun onAdFailed(message: String?) = onAdLoadFailed(message)

    fun onAdShown(success: Boolean) {
        owner.logAdShowed(success)
        owner.notifyVisibility(success)
    }

    override fun onAdShowResult(success: Boolean) = onAdShown(success)

    override fun onAdClicked() {
        owner.logAdClick()
        owner.notifyClicked()
    }

    override fun onAdClosed() {
        BaseAd.logAdClosed(owner)
        BaseAd.notifyDismissed(owner)
    }

    override fun onAdImpression() {
        owner.logImpression()
    }
}
