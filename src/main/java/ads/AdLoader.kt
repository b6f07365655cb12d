package ads

import android.content.Context
import app.ads3.ReusableAd

/**
 * The app's full-screen ads as the debug ad screen reaches them: one loader a kind, each handing
 * out its ad (a [ReusableAd] of that type, made on first use).
 */
object AdLoader {
    open class Loader(private val adType: Int) {
        @Volatile
        private var ad: ReusableAd? = null

        open fun get(context: Context): ReusableAd =
            ad ?: synchronized(this) { ad ?: ReusableAd(context.applicationContext, adType).also { ad = it } }

        fun getInterstitial(context: Context): ReusableAd = get(context)

        fun getReward(context: Context): ReusableAd = get(context)

        fun getBanner(context: Context): ReusableAd = get(context)

        fun getNative(context: Context): ReusableAd = get(context)
    }

    // The app's own interstitial, the one that the screens show
    @JvmField
    val interstitialLoader = object : Loader(0) {
        override fun get(context: Context): ReusableAd = ReusableAd.getInstance(context)
    }

    @JvmField
    val rewardLoader = Loader(1)

    @JvmField
    val bannerLoader = Loader(2)

    @JvmField
    val nativeLoader = Loader(3)
}
