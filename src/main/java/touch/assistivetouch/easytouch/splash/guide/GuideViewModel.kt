/*
 * Gives the guide screen its SettingsStore, injected alongside the Application, for reading and
 * writing launch flags.
 */
package touch.assistivetouch.easytouch.splash.guide

import android.app.Application
import app.core.BaseViewModel
import javax.inject.Inject
import app.prefs.SettingsStore

class GuideViewModel @Inject constructor(application: Application, val settingsStore: SettingsStore) : BaseViewModel(application)
