package sdk

import android.app.Activity
import android.content.Context
import ads.BaseAd

/**
 * Entry of the app's ad framework: it keeps the application context and the ad configuration
 * (stored under KEY_CONFIG). No ad network SDK is present in this build, so no ad is loaded.
 */
class AdSdk private constructor() {
    var context: Context? = null
        private set

    /** Binds the framework to the application on first use; later calls change nothing. */
    fun ensureInitialized(context: Context) {
        if (this.context == null) this.context = context.applicationContext
    }

    fun initialize(context: Context) = ensureInitialized(context)

    /** The app opens a system screen now, so coming back from it counts as an ad shown, and no open ad follows at once. */
    fun onExternalLaunch(activity: Activity) {
        ensureInitialized(activity)
        BaseAd.lastShowTime = System.currentTimeMillis()
    }

    /** The stored ad configuration, empty while none was saved. */
    fun getConfig(): String {
        val ctx = context ?: return ""
        return ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_CONFIG, "") ?: ""
    }

    fun saveConfig(config: String) {
        val ctx = context ?: return
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_CONFIG, config).apply()
    }

    companion object {
        const val KEY_CONFIG = "ad_config"
        private const val PREFS = "ad_sdk"

        @JvmStatic
        val instance = AdSdk()
    }
}
