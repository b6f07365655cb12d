package touch.assistivetouch.easytouch.setting

import android.app.Application
import app.core.BaseViewModel
import app.prefs.SettingsStore

class SettingViewModel(application: Application, val settingsStore: SettingsStore) : BaseViewModel(application)
