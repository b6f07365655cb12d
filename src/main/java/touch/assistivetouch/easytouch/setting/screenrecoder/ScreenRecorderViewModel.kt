package touch.assistivetouch.easytouch.setting.screenrecoder

import app.core.BaseViewModel
import app.prefs.SettingsStore

import android.app.Application

class ScreenRecorderViewModel(
    application: Application,
    val recorderSettings: SettingsStore
) : BaseViewModel(application)
