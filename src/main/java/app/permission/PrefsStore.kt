/*
 * Wraps SharedPreferences, which must be assigned before putString2, whose writes are applied
 * asynchronously.
 */
package app.permission

import android.content.SharedPreferences

class PrefsStore {

    lateinit var prefs: SharedPreferences

    fun putString2(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    companion object {
        val lock = Any()

        @Volatile
        var instance: PrefsStore? = null
    }
}
