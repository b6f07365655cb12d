/*
 * Carries the settings store and consent counter, both supplied through the constructor, that the
 * floating icon settings screen uses.
 */
package touch.assistivetouch.easytouch.floatingicon

import android.app.Application
import app.core.BaseViewModel
import app.prefs.Counter
import app.prefs.SettingsStore

class FloatingIconSettingViewModel(
    application: Application,
    val appSettings: SettingsStore,
    val consentState: Counter
) : BaseViewModel(application)
