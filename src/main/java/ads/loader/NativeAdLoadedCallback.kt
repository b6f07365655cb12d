package ads.loader

import android.content.Context
import ads.helper.MediaNativeAd
import ads.helper.NativeCardAd
import com.google.android.gms.ads.nativead.NativeAd
import handlers.PaidEventHandler

/**
 * Takes a loaded native ad into its holder: kind 3 gets (context, MediaNativeAd), kind 4
 * (NativeCardAd, context).
 */
class NativeAdLoadedCallback(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (kind) {
            3 -> {
                val context = first as Context
                val holder = second as MediaNativeAd
                holder.loading = false
                holder.nativeAd = nativeAd
                nativeAd.setOnPaidEventListener(PaidEventHandler(holder, context, nativeAd, kind))
                holder.adCallback?.onAdLoaded()
            }
            else -> {
                val holder = first as NativeCardAd
                val context = second as Context
                holder.loading = false
                holder.nativeAd = nativeAd
                nativeAd.setOnPaidEventListener(PaidEventHandler(holder, context, nativeAd, kind))
                holder.adCallback?.onAdLoaded()
            }
        }
    }
}
