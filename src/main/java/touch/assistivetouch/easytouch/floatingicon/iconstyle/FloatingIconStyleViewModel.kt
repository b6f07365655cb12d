/*
 * Gives the icon style screen its SettingsStore, the source and target of saved style values.
 */
package touch.assistivetouch.easytouch.floatingicon.iconstyle

import android.app.Application
import app.core.BaseViewModel
import app.prefs.SettingsStore

class FloatingIconStyleViewModel(
    app: Application,
    val settings: SettingsStore,
) : BaseViewModel(app)
