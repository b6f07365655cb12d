/*
 * Forwards an interstitial's full-screen events to its InterstitialAdManager and that manager's
 * listener. A click is logged and counted toward the daily click limit through recordClick. A
 * dismissal and a failure to show both call reset and clear the listener. An impression and a
 * successful show notify the listener.
 */
package ads.helper

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class FullScreenAdCallback(
    private val viewInfo: InterstitialAdManager,
    private val mContext: Context
) : FullScreenContentCallback() {

    /**
     * Notifies the listener before counting, so the click is recorded even if the listener does
     * nothing.
     */
    override fun onAdClicked() {
        viewInfo.adListener?.setup()
        val msg = "${viewInfo.key} onAdClicked"
        YLog.d(msg)
        //记录点击次数
        viewInfo.recordClick(mContext)
    }

    override fun onAdDismissedFullScreenContent() {
        System.currentTimeMillis()
        val msg = "${viewInfo.key} close -> onAdDismissedFullScreenContent"
        YLog.d(msg)
        viewInfo.reset()
        viewInfo.adListener?.clear()
    }

    /**
     * Follows the same path as dismissal, so the manager is reset whether or not the ad was ever
     * shown.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        System.currentTimeMillis()
        val msg = "${viewInfo.key} close -> onAdFailedToShowFullScreenConten ${adError.code} ${adError.message}"
        YLog.e(msg)
        viewInfo.reset()
        viewInfo.adListener?.clear()
    }

    override fun onAdImpression() {
        val msg = "${viewInfo.key} onAdImpression"
        YLog.d(msg)
        viewInfo.adListener?.release()
    }

    override fun onAdShowedFullScreenContent() {
        val msg = "${viewInfo.key} show -> onAdShowedFullScreenContent"
        YLog.d(msg)
        viewInfo.adListener?.setEnabled(true)
    }
}
