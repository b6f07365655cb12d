package ads.helper

/** Hears the native ad that a helper holds: its load, failure, show, click, close and impression. */
interface AdCallback {
    fun onAdLoaded() {}

    fun onAdFailed(message: String?) {}

    fun onAdShowResult(success: Boolean) {}

    fun onAdClicked() {}

    fun onAdClosed() {}

    fun onAdImpression() {}
}
