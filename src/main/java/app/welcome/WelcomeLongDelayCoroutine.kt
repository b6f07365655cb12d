package app.welcome

import kotlinx.coroutines.delay
import touch.assistivetouch.easytouch.splash.welcome.WelcomeActivity

/** Waits one second, then hands the result over with both flags set. */
internal suspend fun welcomeLongDelay(activity: WelcomeActivity) {
    delay(1000L)
    activity.handleAdResult(true, true)
}
