/*
 * Holds one SharedPreferences, shared through the volatile instance field. prefs must be assigned
 * before any call. getString returns an empty string for absent keys.
 */
package app.core2

import android.content.SharedPreferences
import app.text.AppHelper

class PrefsStore {

    lateinit var prefs: SharedPreferences

    fun getString(key: String): String =
        prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        @Volatile
        var instance: PrefsStore? = null

        init {
            AppHelper.decodeString("", "")
        }
    }
}
