/*
 * Runnable for a file-remove screen: kind 0 tries to show an interstitial and, if none shows,
 * registers the screen's ad callback on the reusable ad; every other kind shows the result.
 */
package app.cleanup

import app.ads3.ReusableAd
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity

class RemoveActivityTask(val activity: FileRemoveActivity, val kind: Int): Runnable {
    override fun run() {
        val host = activity
        when (kind) {
            0 -> {
                if (!host.showInterstitialIfReady()) {
                    ReusableAd.getInstance(host).setCallback(host.adCallback)
                }
            }
            else -> {
                host.showResult()
            }
        }
    }
}
