package app.welcome

import touch.assistivetouch.easytouch.splash.welcome.WelcomeActivity

/** Runnable posted by [WelcomeActivity]; [type] selects which step it performs. */
class WelcomeActivityRunnable(
    private val activity: WelcomeActivity,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                activity.handleAdResult(false, false)
            }
            else -> {
                // Store the seconds elapsed since loading began before moving on
                val now = System.currentTimeMillis()
                val started = activity.loadingBeginTime
                activity.fadeProgress = if (started != null) (now - started) / 1000f else 0f
                activity.handleAdResult(false, false)
            }
        }
    }
}
