package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.text.AppHelper

/**
 * The app's shared preferences. Reads go through the getters here, writes through the static
 * put helpers, which apply at once.
 */
class PreferenceStore() {

    lateinit var prefs: SharedPreferences

    constructor(prefs: SharedPreferences) : this() {
        this.prefs = prefs
    }

    val preferences: SharedPreferences
        get() = prefs

    fun getInt(defaultValue: Int, key: String): Int = prefs.getInt(key, defaultValue)

    fun getLong(defaultValue: Long, key: String): Long = prefs.getLong(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun getString(key: String, defaultValue: String): String = prefs.getString(key, defaultValue) ?: defaultValue

    companion object {
        @Volatile
        @JvmField
        var instance: PreferenceStore? = null

        @JvmStatic
        fun getInstance(context: Context): PreferenceStore =
            instance ?: synchronized(this) {
                instance ?: PreferenceStore(
                    context.applicationContext.getSharedPreferences(AppHelper.decodeString("", ""), Context.MODE_PRIVATE)
                ).also { instance = it }
            }

        @JvmStatic
        fun get(context: Context): PreferenceStore = getInstance(context)

        // Keys of the menu editor's flags (Counter.menuKeyMethod, Counter.isVpnActive)
        const val EXTRA_KEY = "menu_editor_opened"
        const val VPN_ACTIVE_KEY = "menu_editor_lead_done"

        @JvmStatic
        fun putBoolean(store: PreferenceStore, key: String, value: Boolean) {
            store.prefs.edit().putBoolean(key, value).apply()
        }

        @JvmStatic
        fun putInt(store: PreferenceStore, key: String, value: Int) {
            store.prefs.edit().putInt(key, value).apply()
        }

        @JvmStatic
        fun putLong(store: PreferenceStore, key: String, value: Long) {
            store.prefs.edit().putLong(key, value).apply()
        }

        @JvmStatic
        fun putString(store: PreferenceStore, key: String, value: String) {
            store.prefs.edit().putString(key, value).apply()
        }

        @JvmStatic
        fun put(store: PreferenceStore, key: String, value: Any) {
            when (value) {
                is Boolean -> putBoolean(store, key, value)
                is Int -> putInt(store, key, value)
                is Long -> putLong(store, key, value)
                else -> putString(store, key, value.toString())
            }
        }
    }
}
