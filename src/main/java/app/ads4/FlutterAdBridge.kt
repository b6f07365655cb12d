/*
 * Answers Flutter's calls for ad readiness, ad loading, data lookups and analytics events. Each
 * entry point first needs FlutterBridge.application. Several paths also need
 * FlutterBridge.pendingCallback and fall back to false, no action or the default string when it is
 * missing. Ad calls are routed by decoded type names either to the reusable ad from ReusableAd's
 * registry or to AdConfigHolder. Data lookups go through DeviceInfo and
 * CommonUtils.getConfigString, and events are parsed from JSON into a Bundle for
 * FirebaseAnalytics.
 */
package app.ads4

import app.ads3.AdConfigHolder
import app.ads3.ReusableAd
import app.analytics2.AnalyticsHelper
import app.analytics2.DeviceInfo
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import com.google.firebase.analytics.FirebaseAnalytics
import app.dialog.CommonUtils
import logging.logBeta
import org.json.JSONObject
import app.splash.UnitFunction
import app.ui2.ActivityRegistry
import app.text.AppHelper
import touch.assistivetouch.easytouch.R

object FlutterAdBridge : FlutterCallback {
    override fun isAdReady(type: String): Boolean {
        val ctx = FlutterBridge.application?.applicationContext
        // With no application context or no pending callback, no ad is reported, so the answer is
        // false.
        if (ctx == null || FlutterBridge.pendingCallback == null) return false
        logBeta("flutter FlutterEncryptCallback isHadAd: type = $type")
        return when {
            // The reusable ad manager is fetched for this context and asked whether it holds an
            // ad.
            type == AppHelper.decode("", "") -> ReusableAd.adRegistry.getReusableAd(ctx).hasAd(ctx)
            type == AppHelper.decode("", "") && AdConfigHolder.nativeAd != null -> true
            else -> false
        }
    }

    override fun loadAd(type: String) {
        val ctx = FlutterBridge.application ?: return
        if (FlutterBridge.pendingCallback == null) return
        logBeta("ad_log, flutter FlutterEncryptCallback loadAd: type = $type")
        when {
            type == AppHelper.decode("", "") -> {
                val adManager = ReusableAd.adRegistry.getReusableAd(ctx)
                val activity = ActivityRegistry.currentActivity
                // When loadWithReuse reports failure, Flutter receives false on the main thread.
                // When there is no current activity, nothing is loaded and nothing is sent.
                if (activity != null && !adManager.loadWithReuse(activity)) {
                    logBeta(AppHelper.decode("", ""))
                    FlutterBridge.channelSender?.dispatchOnMainThread(AppHelper.decode("", ""), false, UnitFunction.ONE)
                }
            }
            type == AppHelper.decode("", "") -> {
                val mediaAd = AdConfigHolder
                val activity = ActivityRegistry.currentActivity
                if (activity != null) {
                    // AdConfigHolder loads against the current activity. Without an activity it
                    // neither loads nor replies.
                    mediaAd.load(activity)
                }
            }
        }
    }

    /**
     * Returns one string per request: a joined status record, the device parameter JSON, several
     * config values joined together, or a single config value. Any exception is printed and turns
     * into an empty string.
     */
    override fun getAdData(request: String): String {
        return try {
            when {
                AppHelper.decode("", "") == request -> {
                    // The fields are added in a fixed order and joined with a separator, so a
                    // field's position is its only label. Inserting or reordering a field shifts
                    // every field after it. If the application is null, the list stays empty.
                    val data = mutableListOf<String>()
                    FlutterBridge.application?.let { ctx ->
                        data.add(if (FlutterBridge.pendingCallback != null) true.toString() else AppHelper.decode("", ""))
                        data.add(DeviceInfo.isEmulator().toString())
                        var simReady = false
                        try {
                            val tm = ctx.getSystemService(AppHelper.decode("", "")) as TelephonyManager
                            val simState = tm.simState
                            // From API 26 on, a SIM that is not ready also counts as unavailable.
                            // On older versions only absent and unknown count. A failed lookup
                            // leaves simReady false.
                            simReady = if (Build.VERSION.SDK_INT >= 26) {
                                simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_NOT_READY
                            } else {
                                simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN
                            }
                        } catch (e: Exception) { e.printStackTrace() }
                        data.add(simReady.toString())
                        data.add(AppHelper.decode("", ""))
                        data.add(ctx.getResources().getInteger(R.integer.ad_bridge_version).toString())
                        data.add(AnalyticsHelper.getTrackingType().toString())
                        val simCountry = DeviceInfo.getSimCountry(ctx)
                        // An empty SIM country is replaced by a decoded fallback.
                        data.add(simCountry.ifEmpty { AppHelper.decode("", "") })
                        val cntryCfg = if (FlutterBridge.pendingCallback != null) {
                            CommonUtils.getConfigString(AppHelper.decode("", ""), "")
                        } else null
                        // The remote country config is read only while a callback is pending.
                        // Otherwise resolveCountry receives null.
                        val country = DeviceInfo.resolveCountry(ctx, cntryCfg)
                        data.add(country.ifEmpty { AppHelper.decode("", "") })
                        data.add(if (AnalyticsHelper.fallbackValue.length > 0) AppHelper.decode("", "") else AppHelper.decode("", ""))
                        data.add(AppHelper.decode("", ""))
                    }
                    data.joinToString(AppHelper.decode("", ""))
                }
                AppHelper.decode("", "") == request -> DeviceInfo.buildParamsJson()
                request.contains(AppHelper.decode("", ""), false) -> {
                    // Each id from the split is looked up on its own, and an empty or missing
                    // value becomes FlutterBridge.defaultString. The result therefore has exactly
                    // one entry per id, in the same order.
                    val eventIds = request.split(AppHelper.decode("", ""))
                    val results = eventIds.map { eventId ->
                        var value: String? = if (FlutterBridge.pendingCallback != null) CommonUtils.getConfigString(eventId, "") else null
                        if (value == null || value.length <= 0) value = FlutterBridge.defaultString
                        value
                    }
                    results.joinToString(AppHelper.decode("", ""))
                }
                else -> {
                    // The same fallback applies to a single key: an empty or missing config value
                    // returns FlutterBridge.defaultString.
                    val cfg = if (FlutterBridge.pendingCallback != null) CommonUtils.getConfigString(request, "") else null
                    if (cfg == null || cfg.length <= 0) FlutterBridge.defaultString else cfg
                }
            }
        } catch (e: Exception) { e.printStackTrace(); "" }
    }

    override fun logEvent(json: String) {
        try {
            val ctx = FlutterBridge.application ?: return
            val obj = JSONObject(json)
            // When setPropertiesFromJson handles the object, it is not also logged as an event.
            if (FlutterBridge.setPropertiesFromJson(ctx, obj)) return
            var eventName = ""
            val bundle = Bundle()
            for (key in obj.keys()) {
                val value = obj.opt(key)
                if (value != null) {
                    when {
                        // One decoded key supplies the event name. Other values are copied into
                        // the Bundle by their runtime type, and any other type, such as a nested
                        // object or array, is dropped.
                        key == AppHelper.decode("", "") && value is String -> eventName = value
                        value is String -> bundle.putString(key, value)
                        value is Int -> bundle.putInt(key, value.toInt())
                        value is Long -> bundle.putLong(key, value.toLong())
                        value is Double -> bundle.putDouble(key, value.toDouble())
                        value is Boolean -> bundle.putBoolean(key, value)
                    }
                }
            }
            // If no event name was found, nothing is logged.
            if (eventName.length > 0) {
                FirebaseAnalytics.getInstance(ctx).logEvent(eventName, bundle)
            }
        } catch (e: Exception) { e.printStackTrace() }
    }
}
