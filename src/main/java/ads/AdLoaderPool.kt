package ads

import android.content.Context
import app.ads3.BannerAd
import app.ads3.ReusableAd
import app.dispatch.AppUtils
import app.receiver.ScreenRecordListener
import backoff.BackoffConfig
import limits.MultipliersEntity
import org.json.JSONObject
import policy.PolicySource
import policy.RetryPolicy
import settings.DoctorExecutor

/**
 * Hands out the app's banner ad and its full-screen ad of type 3, each made on first use. Also the crash reporter's
 * clock and its reader of settings version 3, and the floating-ball service's listener of the recorder, which
 * refreshes the service's notification when recording starts or stops.
 */
class AdLoaderPool : PolicySource, DoctorExecutor, ScreenRecordListener {
    override fun onRecordStart() {
        AppUtils.keepAliveService?.updateNotification()
    }

    override fun onRecordStop() {
        AppUtils.keepAliveService?.updateNotification()
    }

    override fun createPolicyFromJson(dt: DoctorExecutor, json: JSONObject): RetryPolicy {
        val limits = json.optJSONObject("session") ?: JSONObject()
        val features = json.optJSONObject("features") ?: JSONObject()
        return RetryPolicy(
            dt.currentTimeMillis() + json.optLong("cache_duration", 3600) * 1000,
            MultipliersEntity(limits.optInt("max_custom_exception_events", 8)),
            BackoffConfig(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false),
                features.optBoolean("collect_build_ids", false)),
            json.optDouble("on_demand_upload_rate_per_minute", 10.0),
            json.optDouble("on_demand_backoff_base", 1.2),
            json.optInt("on_demand_backoff_step_duration_seconds", 60)
        )
    }

    fun getReusableAd(context: Context): ReusableAd {
        ReusableAd.splashCache?.let { return it }
        synchronized(this) {
            return ReusableAd.splashCache
                ?: ReusableAd(context.applicationContext, 3).also { ReusableAd.splashCache = it }
        }
    }

    fun getInstance(context: Context): BannerAd {
        BannerAd.bannerInstance?.let { return it }
        synchronized(this) {
            return BannerAd.bannerInstance
                ?: BannerAd(context.applicationContext, 0).also { BannerAd.bannerInstance = it }
        }
    }

    // The screens ask for the banner under these names
    fun acquire(context: Context): BannerAd = getInstance(context)

    fun forActivity(context: Context): BannerAd = getInstance(context)

    fun forContext(context: Context): BannerAd = getInstance(context)
}
