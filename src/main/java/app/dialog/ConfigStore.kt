package app.dialog

import android.content.Context
import app.prefs.AdRemoteSettings

/**
 * The values of the remote config, read from the config that [AdRemoteSettings] keeps. A key
 * that the config lacks gives the caller's default.
 */
object ConfigStore {

    /** The config values by key, empty while no config is stored. */
    val values: Map<String, Any?>
        get() {
            val json = AdRemoteSettings.instance.remoteConfig ?: return emptyMap()
            return json.keys().asSequence().associateWith { json.opt(it) }
        }

    @JvmStatic
    fun getInstance(): ConfigStore = this

    @JvmStatic
    fun getConfigString(key: String, defaultValue: String): String =
        AdRemoteSettings.instance.remoteConfig?.optString(key, defaultValue) ?: defaultValue

    fun getStringOrDefault(key: String?, defaultValue: String): String =
        if (key == null) defaultValue else getConfigString(key, defaultValue)

    /** Reads [key] as an int, loading the stored config first when it is not loaded yet. */
    @JvmStatic
    fun getIntConfig(context: Context, group: String?, key: String, defaultValue: Int): Int {
        val settings = AdRemoteSettings.instance
        if (settings.remoteConfig == null) settings.refresh(context)
        return settings.remoteConfig?.optInt(key, defaultValue) ?: defaultValue
    }
}
