/*
 * Specialises BaseAdBanner as the app-open ad and keeps a single lazily created instance. Remote
 * settings decide whether it may run, and an ordered config supplies the ad unit id. show checks
 * both of these, then rebuilds the ad if the screen width changed since the last show, then defers
 * to the base class. destroy, or a width change, clears the shared instance so that the next
 * getInstance builds a fresh loader.
 */
package app.ui2

import ads.BaseAdBanner
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads3.AdLog
import app.analytics.EventTracker
import app.dispatch.AppUtils
import app.prefs.AdRemoteSettings
import app.registry.AppServices as ServiceRegistry
import app.text.AppHelper
import org.json.JSONObject
import touch.assistivetouch.easytouch.R

class AdLoader2(context: Context, mode: Int, priority: Int) : BaseAdBanner(context, mode, priority) {
    /**
     * Display width in pixels at the last show. It is null before the first show and after any
     * destroy.
     */
    var lastWidth: Int? = null
    var adFlag = false
    companion object {
        @Volatile
        var instance: AdLoader2? = null
        val mutex = ServiceRegistry()

        /** The app-open ad, made on first use. */
        fun getInstance(context: Context): AdLoader2 {
            // This is the fast path without locking. @Volatile on instance makes a write from
            // another thread visible here.
            instance?.let { return it }
            synchronized(this) {
                // The application context is used so the shared loader never holds on to an
                // Activity. The second null check inside the lock stops two threads from both
                // creating a loader.
                return instance ?: AdLoader2(context.applicationContext, R.layout.ad_local_cache, 1).also { instance = it }
            }
        }

    }
    override val adName: String get() = AppHelper.decodeString("", "")


    override val adEnabled: Boolean get() {
        val cfg: JSONObject? = AdRemoteSettings.instance.remoteConfig
        // If the config is missing, the ad is enabled. If the key is absent, optInt falls back to
        // 1, so the ad is enabled. With {KEY_ENABLED: 0} it returns false.
        return cfg == null || cfg.optInt(AdRemoteSettings.KEY_ENABLED, 1) != 0
    }

     override fun getAdUnitId(context: Context): String {
        val isNewUser = EventTracker.isNewUser
        AdLog.log(AppHelper.decodeString("", ""), "#${this.adName} AD - getIdMap: isNewUser=$isNewUser")
        return when {
            // During an active trial the id is empty, so show returns before loading anything.
            AppUtils.isTrialActive(context) -> ""
            isNewUser -> {
                // Takes the first value of the map in insertion order. An empty map yields "".
                val linkedHashMap = app.util7.AppUtils.loadOrderedConfig(context, "")
                if (linkedHashMap.isEmpty()) {
                    ""
                } else linkedHashMap.values.first()
            }

            else -> {
                val linkedHashMap = app.util7.AppUtils.loadOrderedConfig(context, "")
                if (linkedHashMap.isEmpty()) "" else linkedHashMap.values.first()
            }
        }

    }

    override fun show(activity: Activity, adLayout: ViewGroup, showNow: Boolean) {

        if (!adEnabled) {
            AdLog.log(AppHelper.decodeString("", ""), "#${this.adName} AD - Load: loadAndShowAd return, isOpenThisAd = ${adEnabled}")
            return
        }

        if (getAdUnitId(activity).isEmpty()) {
            AdLog.log(AppHelper.decodeString("", ""), "#${this.adName} AD - Load: loadAndShowAd return, checkAdIdMapUseful false")
            return
        }

        // Example: the last show was at width 1080 and the device rotates to width 2340. The ad is
        // loaded and 1080 ≠ 2340, so it is torn down. On the first show lastWidth is null, so
        // nothing is destroyed.
        if ((isLoaded(activity) || loaded) && (lastWidth != null && lastWidth != activity.resources.displayMetrics.widthPixels)) {
            super.destroy(activity)
            lastWidth = null
            // The base destroy is called directly here, so these fields are cleared by hand. Once
            // instance is cleared, the next getInstance builds a new loader even though this one
            // goes on to show.
            instance = null
        }

        lastWidth = activity.resources.displayMetrics.widthPixels

        // The showNow argument is not passed on; the base show always receives true.
        super.show(activity, adLayout, true)
    }

    fun isOpenAdEnabled(): Boolean = adEnabled

    override fun destroy(context: Context) {
        super.destroy(context)
        lastWidth = null
        // Clearing instance makes the next getInstance create a new loader.
        instance = null

    }
}
