package touch.assistivetouch.easytouch.floatingicon

import app.prefs.PreferenceStore
import app.prefs.SettingsStore

// The actions chosen for the ball's gestures, as the ball reads them (ClickListener,
// DoubleClickListener, LongClickHandler): single tap (default -5, the menu), double tap
// (default 24, the camera) and long press (default -6, hide).

fun SettingsStore.getIconId(): Int {
    if (intJ == null) intJ = prefs.getInt(-5, SettingsStore.keyOption31)
    return intJ ?: -5
}

fun SettingsStore.setIconId(action: Int) {
    intJ = action
    PreferenceStore.putInt(prefs, SettingsStore.keyOption31, action)
}

fun SettingsStore.getIconColor(): Int {
    if (intK == null) intK = prefs.getInt(24, SettingsStore.keyOption32)
    return intK ?: 24
}

fun SettingsStore.setIconColor(action: Int) {
    intK = action
    PreferenceStore.putInt(prefs, SettingsStore.keyOption32, action)
}

fun SettingsStore.getIconStyle(): Int {
    if (intL == null) intL = prefs.getInt(-6, SettingsStore.keyOption33)
    return intL ?: -6
}

fun SettingsStore.setIconStyle(action: Int) {
    intL = action
    PreferenceStore.putInt(prefs, SettingsStore.keyOption33, action)
}
