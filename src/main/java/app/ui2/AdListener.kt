package app.ui2

import app.ads.listener.AdListener2
import com.google.android.gms.ads.appopen.AppOpenAd

/** Hears whether the app-open ad loaded or failed. */
abstract class AdListener : AdListener2() {
    abstract fun onAdLoaded(mOpenAd: AppOpenAd?)

    abstract fun onError(message: String?)

    override fun runShowAction() {
        onAdLoaded(null)
    }

    override fun runLoadAction() {
        onError("no ad")
    }
}
