/*
 * View model with no behaviour of its own that only carries the settings store.
 */
package touch.assistivetouch.easytouch.permission

import android.app.Application
import app.core.BaseViewModel
import app.prefs.SettingsStore

class PermissionRequestBaseActivityViewModel(application: Application, @JvmField val settings: SettingsStore)
    : BaseViewModel(application)
