package app.ads3

import android.app.Activity
import app.ads.listener.AdListener2

/**
 * Follows one show of a full-screen ad on the screen it was shown for (kinds 0-2 by ad type, 3
 * for a reused ad) and leaves the ad's listeners once the ad closed or failed to load.
 */
class StateFactories(
    private val ad: ReusableAd,
    private val activity: Activity,
    private val kind: Int
) : AdListener2() {

    override fun runHandlerAction() {
        ad.removeListener(this)
    }

    override fun runLoadAction() {
        ad.removeListener(this)
    }
}
