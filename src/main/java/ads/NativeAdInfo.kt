/*
 * Configures a MediaNativeAd with its tag and layout resource, giving it a fresh lock object and
 * state 1 on construction.
 */
package ads

import android.content.Context
import ads.helper.MediaNativeAd

class NativeAdInfo(override val key: String, val adId: String, layoutId: Int) : MediaNativeAd() {
    override fun getAdTag(): String {
        return key
    }

    override fun getAdUnitId(context: Context): String {
        throw NullPointerException()
    }

    init {
        this.layoutRes = layoutId
        this.lock = Any()
        this.state = 1
    }
}
