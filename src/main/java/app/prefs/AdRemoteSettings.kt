package app.prefs

import android.content.Context
import org.json.JSONObject

/**
 * The ad part of the remote configuration, kept in local settings (no server is asked): a JSON
 * object of switches and limits, read once it was loaded.
 */
class AdRemoteSettings private constructor() {
    @Volatile
    var remoteConfig: JSONObject? = null
        private set

    /** Least time between two app-open ads, in ms. */
    val openAdInterval: Long
        get() = remoteConfig?.optLong(KEY_OPEN_AD_INTERVAL, DEFAULT_OPEN_AD_INTERVAL) ?: DEFAULT_OPEN_AD_INTERVAL

    /** Longest wait for the app-open ad on the welcome screen, in ms; 0 waits without limit. */
    fun openAdLoadTimeMax(context: Context): Long =
        remoteConfig?.optLong(KEY_OPEN_AD_LOAD_TIME_MAX, DEFAULT_OPEN_AD_LOAD_TIME_MAX) ?: DEFAULT_OPEN_AD_LOAD_TIME_MAX

    /** The ad network the configuration picks, empty while it names none. */
    fun getAdSource(context: Context): String = remoteConfig?.optString(KEY_AD_SOURCE, "") ?: ""

    /** Loads the stored configuration off the main thread. */
    fun updateRemoteConfigAsync(context: Context) {
        val appContext = context.applicationContext
        Thread { load(appContext) }.start()
    }

    fun load(context: Context) {
        val stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CONFIG, "") ?: ""
        remoteConfig = try {
            if (stored.isEmpty()) null else JSONObject(stored)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Play update flow for the offered version: flexible unless the remote config lists that
    // version code under KEY_IMMEDIATE_UPDATE (comma separated)
    // The remote config can turn the home screen's Play update check off
    fun isUpdateDisabled(): Boolean = remoteConfig?.optBoolean(KEY_UPDATE_OFF, false) ?: false

    fun isFlexibleUpdate(context: Context, versionCode: String): Boolean {
        val immediate = remoteConfig?.optString(KEY_IMMEDIATE_UPDATE, "") ?: ""
        return immediate.split(',').none { it.trim() == versionCode }
    }

    // The callers read the loaded configuration under these names too
    val json: JSONObject?
        get() = remoteConfig
    val config: JSONObject?
        get() = remoteConfig
    val adConfig: JSONObject?
        get() = remoteConfig

    /** Length of the clean animation in ms, empty for the default. */
    val cleanDuration: String
        get() = remoteConfig?.optString(KEY_CLEAN_DURATION, "") ?: ""

    fun remote(): AdRemoteSettings = this

    fun refresh(context: Context) = load(context)

    fun currentConfig(context: Context): String = getAdSource(context)

    /** The region the configuration was served for, empty while it names none. */
    fun getRegion(context: Context): String = remoteConfig?.optString(KEY_REGION, "") ?: ""

    /** Hands out the one instance. */
    class Holder {
        fun get(): AdRemoteSettings = instance
    }

    companion object {
        const val KEY_IMMEDIATE_UPDATE = "immediate_update_versions"
        const val KEY_UPDATE_OFF = "update_check_off"
        const val KEY_GUIDE_AD = "guide_ad"
        private const val KEY_AD_SOURCE = "ad_source"

        // Switches of single ads: 0 turns the ad off, anything else or no entry leaves it on
        const val KEY_ENABLED = "open_ad_switch"
        const val BANNER_SWITCH_KEY = "banner_switch"
        const val INTERSTITIAL_SWITCH_KEY = "interstitial_banner_switch"
        const val NATIVE_SWITCH_KEY = "native_banner_switch"
        const val LANGUAGE_AD_KEY = "language_ad_switch"
        const val KEY_ENABLED_A = "carousel_banner_switch"
        const val KEY_ENABLED_B = "carousel_banner_alt_switch"
        const val KEY_ENABLED_C = "native_card_switch"
        const val KEY_ENABLED_D = "native_card_width_switch"
        const val KEY_A = "full_ad_switch_a"
        const val KEY_B = "full_ad_switch_b"
        const val KEY_C = "full_ad_switch_c"
        const val KEY_D = "full_ad_switch_d"
        private const val KEY_OPEN_AD_INTERVAL = "open_ad_interval"
        private const val KEY_OPEN_AD_LOAD_TIME_MAX = "open_ad_load_time_max"
        private const val DEFAULT_OPEN_AD_INTERVAL = 30_000L
        private const val DEFAULT_OPEN_AD_LOAD_TIME_MAX = 8_000L
        private const val PREFS = "ad_remote_settings"
        private const val KEY_CONFIG = "config"

        @JvmField
        val instance = AdRemoteSettings()

        @JvmStatic
        fun getInstance(): AdRemoteSettings = instance

        const val KEY_CLEAN_DURATION = "clean_duration"
        const val KEY_REGION = "region"

        /** Default length of the clean animation in ms. */
        const val defaultCleanDuration = 3000

        val holder = Holder()

        /** The companion itself, for the callers that reach the settings through a provider. */
        val provider: Companion
            get() = this

        @JvmStatic
        fun current(): AdRemoteSettings = instance

        @JvmStatic
        fun fetch(): AdRemoteSettings = instance
    }
}
