package ads

import android.content.Context
import app.ads3.BannerAd
import app.ads3.ReusableAd

/** Hands out the app's banner ad and its full-screen ad of type 3, each made on first use. */
class AdLoaderPool {
    fun getReusableAd(context: Context): ReusableAd {
        ReusableAd.splashCache?.let { return it }
        synchronized(this) {
            return ReusableAd.splashCache
                ?: ReusableAd(context.applicationContext, 3).also { ReusableAd.splashCache = it }
        }
    }

    fun getInstance(context: Context): BannerAd {
        BannerAd.bannerInstance?.let { return it }
        synchronized(this) {
            return BannerAd.bannerInstance
                ?: BannerAd(context.applicationContext, 0).also { BannerAd.bannerInstance = it }
        }
    }

    // The screens ask for the banner under these names
    fun acquire(context: Context): BannerAd = getInstance(context)

    fun forActivity(context: Context): BannerAd = getInstance(context)

    fun forContext(context: Context): BannerAd = getInstance(context)
}
