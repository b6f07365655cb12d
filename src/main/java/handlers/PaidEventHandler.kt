package handlers

import android.content.Context
import ads.InterstitialAdInfo
import ads.helper.AbstractAdHelper
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/** Reports the revenue of an ad that the helper holds; kind tells which loader handed it on. */
class PaidEventHandler(
    private val helper: AbstractAdHelper,
    private val context: Context,
    private val ad: Any,
    private val kind: Int
) : OnPaidEventListener {

    override fun onPaidEvent(value: AdValue) {
        val adUnitId = if (helper is InterstitialAdInfo) helper.adId else helper.getAdUnitId(context)
        val format = if (ad is com.google.android.gms.ads.interstitial.InterstitialAd) "interstitial" else "native"
        helper.reportPaidEvent(context, value, adUnitId, null, format)
    }
}
