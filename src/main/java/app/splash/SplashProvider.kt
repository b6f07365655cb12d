/*
 * Returns, by idx, a new main-looper SplashHandler (0), the activity's ViewModelStore (1) or its
 * default creation extras (any other value).
 */
package app.splash

import android.os.Looper
import touch.assistivetouch.easytouch.splash.SplashActivity

class SplashProvider(
    private val activity: SplashActivity,
    private val idx: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (idx) {
            0 -> SplashHandler(activity, Looper.getMainLooper())
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
