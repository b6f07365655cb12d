package touch.assistivetouch.easytouch.customermenu.menustyle

import android.app.Application
import app.core.BaseViewModel
import app.dialog2.PanelDialog
import preferences.PreferenceStore
import app.prefs.SettingsStore

class CustomerMenuStyleViewModel(application: Application, val settings: SettingsStore) :
    BaseViewModel(application) {

    fun saveOpacity(value: Int) {
        settings.opacity = value
        PreferenceStore.put(settings.prefs, SettingsStore.KEY_OPACITY, value)
        PanelDialog.sharedHolder.instance?.needsColorReset = true
    }

    fun saveColor(value: Int) {
        settings.colorN = value
        PreferenceStore.put(settings.prefs, SettingsStore.KEY_COLOR, value)
        PanelDialog.sharedHolder.instance?.needsColorReset = true
    }

}
