package app.welcome

import app.ads3.AdLog
import kotlinx.coroutines.delay
import touch.assistivetouch.easytouch.splash.welcome.WelcomeActivity

/** Waits 500 ms after returning to the foreground, then continues the welcome flow. */
internal suspend fun welcomeForegroundDelay(activity: WelcomeActivity) {
    AdLog.log("WelcomeActivity: Foreground delay 500ms")
    delay(500L)
    activity.handleAdResult(false, false)
}
