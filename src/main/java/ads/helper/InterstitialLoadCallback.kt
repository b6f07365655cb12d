/*
 * Receives the outcome of an interstitial load for an InterstitialAdManager and clears its loading
 * flag in both cases. On failure it resets the manager and passes the SDK error message to the
 * listener. On success it stores the ad on the manager, calls hide on the listener and attaches a
 * PaidEventHandler, so revenue from later impressions reaches the paid-event path.
 */
package ads.helper

import android.content.Context
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import handlers.PaidEventHandler

internal class InterstitialLoadCallback(
    private val viewInfo: InterstitialAdManager,
    private val context: Context
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
       // The flag is cleared before reset so that the manager is no longer marked as loading once
       // the failure is handled.
       viewInfo.isLoading = false
        viewInfo.reset()
        viewInfo.adListener?.showMessage(adError.message)
        val msg = "${viewInfo.key} onAdFailedToLoad errorCode ${adError.code} ${adError.message}"
        YLog.e(msg)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
     viewInfo.isLoading = false
        // The ad is stored before the listener is told, so a listener that shows the ad right away
        // finds it on the manager.
        viewInfo.interstitialAd = interstitialAd
        viewInfo.adListener?.hide()
        val msg = "${viewInfo.key} onAdLoaded"
        YLog.d(msg)
        interstitialAd.setOnPaidEventListener(
            PaidEventHandler(
                viewInfo,
                context,
                interstitialAd,
                3
            )
        )
    }
}
