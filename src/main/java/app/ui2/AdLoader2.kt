package app.ui2

import ads.BaseAdBanner
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.ads3.AdLog
import app.analytics.EventTracker
import app.dispatch.AppUtils
import pathprovider.MiscHelpers
import app.prefs.AdRemoteSettings
import app.registry.ServiceRegistry
import app.text.AppHelper
import org.json.JSONObject

class AdLoader2(context: Context, mode: Int, priority: Int) : BaseAdBanner(context, mode, priority) {
    var lastWidth: Int? = null
    var adFlag = false
    companion object {
        @Volatile
        var instance: AdLoader2? = null
        val mutex = ServiceRegistry()

    }
    override fun getAdName(): String = AppHelper.decodeString("", "")


    public override fun isAdEnabled(): Boolean {
        val cfg: JSONObject? = AdRemoteSettings.instance.getConfig().JSON
        return cfg == null || cfg.optInt(AdRemoteSettings.KEY_ENABLED, 1) != 0
    }

     override fun getAdUnitId(context: Context): String {
        val isNewUser = EventTracker.isNewUser()
        AdLog.log(AppHelper.decodeString("", ""), "#${this.getAdName()} AD - getIdMap: isNewUser=$isNewUser")
        return when {
            MiscHelpers.isTrialActive(context) -> ""
            isNewUser -> {
                val linkedHashMap = AppUtils.loadOrderedConfig(context, "")
                if (linkedHashMap.isEmpty()) {
                    ""
                } else linkedHashMap.values.first()
            }

            else -> {
                val linkedHashMap = AppUtils.loadOrderedConfig(context, "")
                if (linkedHashMap.isEmpty()) "" else linkedHashMap.values.first()
            }
        }

    }

    override fun show(activity: Activity, adLayout: ViewGroup, showNow: Boolean) {

        if (!isAdEnabled()) {
            AdLog.log(AppHelper.decodeString("", ""), "#${this.getAdName()} AD - Load: loadAndShowAd return, isOpenThisAd = ${isAdEnabled()}")
            return
        }

        if (getAdUnitId(activity).isEmpty()) {
            AdLog.log(AppHelper.decodeString("", ""), "#${this.getAdName()} AD - Load: loadAndShowAd return, checkAdIdMapUseful false")
            return
        }

        if ((isLoaded(activity) || loaded) && (lastWidth != null && lastWidth != activity.resources.displayMetrics.widthPixels)) {
            super.destroy(activity)
            lastWidth = null
            instance = null
        }

        lastWidth = activity.resources.displayMetrics.widthPixels

        super.show(activity, adLayout, true)
    }

    override fun destroy(context: Context) {
        super.destroy(context)
        lastWidth = null
        instance = null

    }
}
