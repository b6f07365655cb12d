/*
 * Gives NativeCardAd a banner's tag, unit id and layout ids, and keeps the load callback as its
 * adCallback.
 */
package ads

import android.content.Context
import ads.helper.NativeCardAd

class BannerAdInfo(
    val sizeWidth: Int,
    val sizeHeight: Int,
    override val key: String,
    val adId: String
) :
    NativeCardAd() {
    // The banner hears this info through its load callback under this name
    var listener: InterstitialLoadCallback?
        get() = adCallback as? InterstitialLoadCallback
        set(value) {
            adCallback = value
        }

    override fun getAdTag(): String {
        return key
    }

    override fun getAdUnitId(context: Context): String? {
        return adId
    }

    /**
     * AbstractBannerAd passes adSize as sizeHeight, so the layout id is that size; the media
     * layout id is its adFormat.
     */
    override fun getLayoutId(): Int {
        return sizeHeight
    }

    override fun getMediaLayoutId(): Int {
        return sizeWidth
    }
}
