/*
 * ViewModel for the language screen that exposes SettingsStore for reading and saving choice
 * flags.
 */
package touch.assistivetouch.easytouch.setting.language

import android.app.Application
import app.core.BaseViewModel
import app.prefs.SettingsStore

class LanguageSelectViewModel(application: Application, val settingsStore: SettingsStore) : BaseViewModel(application)
