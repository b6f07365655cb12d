/*
 * After a 500 ms delay, tries to show an interstitial; if none is shown and the activity is
 * restored, clears the pending finish, fills progress to 100 and shows the result.
 */
package app.cleanup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import logging.logBeta
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity

class ForegroundDelayCoroutine(val activity: FileRemoveActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        logBeta("AdLog " + "FileRemoveActivity: Foreground delay 500ms")
        delay(500L)
        if (!activity.showInterstitialIfReady() && activity.isRestored) {
            activity.pendingFinish = false
            activity.setProgressWidth(100)
            activity.showResult()
        }
    }
}
