package settings

import android.content.Context

/**
 * The app's remote configuration, kept in local settings: no server is asked. The state tells
 * whether a configuration other than the default one was stored.
 */
class RemoteConfig private constructor() {
    var state = DEFAULT_STATE
        private set

    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context.applicationContext
        state = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_STATE, DEFAULT_STATE)
    }

    /** A stored configuration value, or the default while none was stored or before init. */
    fun getString(key: String, defaultValue: String): String {
        val context = appContext ?: return defaultValue
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue) ?: defaultValue
    }

    companion object {
        const val DEFAULT_STATE = 0
        private const val PREFS = "remote_config"
        private const val KEY_STATE = "state"
        private val instance = RemoteConfig()

        @JvmStatic
        fun getInstance(): RemoteConfig = instance
    }
}
