/*
 * View model for the select-app screen that only carries the settings store.
 */
package touch.assistivetouch.easytouch.folating.favoriteapp

import android.app.Application
import app.core.BaseViewModel
import app.prefs.SettingsStore

class SelectAppViewModel(application: Application, @JvmField val settings: SettingsStore) : BaseViewModel(application)
