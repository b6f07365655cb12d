/*
 * Gives the recorder settings page one SettingsStore and three setters. Each setter updates the
 * store's in-memory field first, then persists the same string through PreferenceStore.putString
 * under the key paired with that field.
 */
package touch.assistivetouch.easytouch.setting.screenrecoder

import app.core.BaseViewModel
import app.prefs.PreferenceStore
import app.prefs.SettingsStore

import android.app.Application

class ScreenRecorderViewModel(
    application: Application,
    val recorderSettings: SettingsStore
) : BaseViewModel(application) {

    // The recorder's choices, kept in the settings store: resolution (W), bit rate (X), frame rate (Y)
    fun setResolution(value: String) {
        recorderSettings.stringW = value
        PreferenceStore.putString(recorderSettings.prefs, SettingsStore.keyStringW, value)
    }

    fun setBitrate(value: String) {
        recorderSettings.stringX = value
        PreferenceStore.putString(recorderSettings.prefs, SettingsStore.keyStringX, value)
    }

    fun setFrameRate(value: String) {
        recorderSettings.stringY = value
        PreferenceStore.putString(recorderSettings.prefs, SettingsStore.keyStringY, value)
    }
}
