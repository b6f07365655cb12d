package startup

import touch.assistivetouch.easytouch.main.MainActivity

// First steps of the home screen (kind 2): with the app-open ad already on screen the interstitial
// step is skipped, so that two full-screen ads never stack; otherwise the steps start with it.
class StartupFlow(
    val activity: MainActivity,
    val withInterstitial: () -> Any?,
    val withoutInterstitial: () -> Any?,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        if (activity.openAdShowing) {
            withoutInterstitial()
        } else {
            withInterstitial()
        }
    }
}
