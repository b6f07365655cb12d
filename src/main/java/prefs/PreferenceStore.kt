package prefs

import android.content.SharedPreferences

/** The app's default preferences file, opened once (app.permission.AppHelper.getPrefsHolder). */
class PreferenceStore {
    lateinit var prefs: SharedPreferences

    companion object {
        @Volatile
        @JvmField
        var instance: PreferenceStore? = null
    }
}
