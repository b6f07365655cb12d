/*
 * Persists the menu panel opacity and colour chosen on the style screen. Each value is written to
 * the in-memory settings and to the preference store. Then, if a shared panel dialog instance
 * exists, it is flagged to reset its colours.
 */
package touch.assistivetouch.easytouch.customermenu.menustyle

import android.app.Application
import app.core.BaseViewModel
import app.dialog2.PanelDialog
import app.prefs.PreferenceStore
import app.prefs.SettingsStore

class CustomerMenuStyleViewModel(application: Application, val settings: SettingsStore) :
    BaseViewModel(application) {

    fun saveOpacity(value: Int) {
        settings.opacityA = value
        PreferenceStore.put(settings.prefs, SettingsStore.keyOpacityA, value)
        PanelDialog.sharedHolder.instance?.needsColorReset = true
    }

    fun saveColor(value: Int) {
        settings.colorN = value
        PreferenceStore.put(settings.prefs, SettingsStore.keyColorN, value)
        PanelDialog.sharedHolder.instance?.needsColorReset = true
    }

}
