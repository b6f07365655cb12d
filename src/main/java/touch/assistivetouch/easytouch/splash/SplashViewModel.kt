/*
 * Gives the splash flow a SettingsStore and a Counter, re-exposed under the names settings,
 * launchStats and premiumHistory.
 */
package touch.assistivetouch.easytouch.splash

import app.core.BaseViewModel
import app.prefs.Counter
import app.prefs.SettingsStore

import android.app.Application

class SplashViewModel(
    application: Application,
    val appSettings: SettingsStore,
    val splashRepository: Counter
) : BaseViewModel(application) {
    // The navigation reads the same stores under these names
    val settings: SettingsStore
        get() = appSettings
    val launchStats: Counter
        get() = splashRepository
    /**
     * Returns the same splashRepository instance as launchStats, so changes through one show
     * through the other.
     */
    val premiumHistory: Counter
        get() = splashRepository
}
