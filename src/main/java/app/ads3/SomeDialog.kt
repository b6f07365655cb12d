package app.ads3

import ads.helper.AdCallback

/** Hands the events of the language screen's native ad to the listener that the screen set on [AdConfigHolder]. */
class SomeDialog : AdCallback {
    override fun onAdLoaded() {
        AdConfigHolder.placement?.runShowAction()
    }

    override fun onAdFailed(message: String?) {
        AdConfigHolder.placement?.runLoadAction()
    }

    override fun onAdShowResult(success: Boolean) {
        AdConfigHolder.placement?.onVisibilityChanged(success)
    }

    override fun onAdClicked() {
        AdConfigHolder.placement?.runClickAction()
    }

    override fun onAdClosed() {
        AdConfigHolder.placement?.runHandlerAction()
    }
}
