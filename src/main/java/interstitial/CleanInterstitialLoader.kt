package interstitial

import android.content.Context
import app.ads3.ReusableAd

/** The cleaner's full-screen ad (the pool's ReusableAd of type 3), as the debug ad screen reaches it. */
object CleanInterstitialLoader {
    class Holder {
        fun getLoader(context: Context): ReusableAd = ReusableAd.adRegistry.getReusableAd(context)
    }

    @JvmField
    val holder = Holder()
}
