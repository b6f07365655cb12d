/*
 * Serves as the base for ad helpers: it keeps a loading flag, an event callback and a listener,
 * gates loading behind a daily click limit, and reports paid-ad revenue to Firebase Analytics. The
 * click limit applies only when a flag is on, read first from remote config and otherwise from
 * stored server config. isClickLimitReached compares a per-day counter in the server config prefs
 * with the configured maximum, and recordClick raises that same counter. reportPaidEvent reads its
 * on/off switch once and caches it in closePaidEvent.
 */
package ads.helper

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.accessibility.util.AppHelper
import app.dialog.CommonUtils
import prefs.AppPrefs
import app.util.AppUtils
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics
import settings.RemoteConfig as RemoteConfigHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject

abstract class AbstractAdHelper {
    abstract fun getAdUnitId(context: Context): String?

    abstract fun getAdTag(): String

    /**
     * Shared load-in-progress flag; onLoadFailed and the load callbacks set it back to false so a
     * later load can start.
     */
    var isLoading = false

    // The holders read the same state under these names
    var loading: Boolean
        get() = isLoading
        /**
         * The JVM name is changed because the default setter of `loading` would be
         * setLoading(boolean), the same signature Kotlin already generates for `isLoading`.
         */
        @JvmName("setLoadingAlias")
        set(value) {
            isLoading = value
        }
    /**
     * Defaults to the ad tag; subclasses may override it to give log lines another prefix.
     */
    open val key: String
        get() = getAdTag()
    val adTag: String
        /**
         * Renamed for the JVM because the default getter getAdTag() would clash with the abstract
         * getAdTag() method.
         */
        @JvmName("adTagAlias")
        get() = getAdTag()

    /** Hears the events of the ad that this helper holds. */
    var adCallback: AdCallback? = null
    /**
     * Second name for adCallback; reading or writing either one changes the same field.
     */
    var helper: AdCallback?
        get() = adCallback
        set(value) {
            adCallback = value
        }
    //广告加载监听
    var adListener: AppHelper? = null
    /**
     * -1 means "not read yet"; reportPaidEvent fills it from config on its first call and then
     * reuses the cached value.
     */
    var closePaidEvent = -1

    /**
     * 是否支持广告限制次数功能，如果超过值，广告不会加载
     */
    fun isClickLimitReached(context: Context): Boolean {
        // Remote config wins when it holds the flag; otherwise the stored server config decides.
        val remoteClickLimit: Boolean? =
            if (CommonUtils.isRemoteConfigEnabled(context)) {
                try {
                    val values =
                        if (TextUtils.isEmpty("")) "common_config" else ""
                    val value = RemoteConfigHelper.getInstance().getString(values, "")
                    // An empty remote string gives null, so the decision falls through to the
                    // stored server config.
                    if (!TextUtils.isEmpty(value)) {
                        val jsonObject = JSONObject(value)
                        // A missing key also gives null rather than false, so a remote config
                        // without this flag cannot override the stored one.
                        if (jsonObject.has("is_support_click_limit"))
                            jsonObject.optBoolean("is_support_click_limit", false)
                        else null
                    } else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
        // In the fallback, an empty string, a missing key or unparsable JSON all resolve to false,
        // which turns the limit off.
        val isSupportClickLimitEnable = remoteClickLimit ?: run {
            val extString =
                CommonUtils.getServerConfigPrefs(context).getString("extends_data", "")
            if (extString != "") {
                try {
                    val extObj = JSONObject(extString)
                    if (extObj.has("is_support_click_limit")) {
                        extObj.optBoolean("is_support_click_limit", false)
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        }
        // With the feature off the limit is never reported as reached, whatever the stored count
        // is.
        if (!isSupportClickLimitEnable) {
            return false
        }

        // Compares calendar days as yyyy-MM-dd strings in the device time zone; a stored 0 formats
        // as a 1970 date, so the very first check always takes the reset branch.
        val lastStartAdTime = CommonUtils.getServerConfigPrefs(context)
            .getLong("last_start_click_ad_time", 0L)
        val nowTime = System.currentTimeMillis()

        val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val sdf2 = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val ds1 = sdf1.format(Date(lastStartAdTime))
        val ds2 = sdf2.format(Date(nowTime))
        // On a new day the counter is zeroed and today is stamped; the stamp is written only here,
        // so the reset happens on the first check of each day and that check returns false.
        if (ds1 != ds2) {
            //一天以前的，重置为0
            CommonUtils.getServerConfigPrefs(context).edit().putInt("have_click_ad_times", 0)
                .apply()
            CommonUtils.getServerConfigPrefs(context).edit()
                .putLong("last_start_click_ad_time", System.currentTimeMillis()).apply()
            return false
        }

        var haveClickAdTimes: Int =
            CommonUtils.getServerConfigPrefs(context).getInt("have_click_ad_times", 0)
        val msg = "${getAdTag()}:click times $haveClickAdTimes"
        YLog.d(msg)
        //当前点击次数是否已经超过设置的次数
        val clickTimes = if (!TextUtils.isEmpty(""))
            CommonUtils.getIntConfig(
                context,
                "",
                "ad_click_times",
                10
            )
        else
            CommonUtils.getIntConfig(context, null, "ad_click_times", 10)
        // For example, with the default limit of 10, a stored count of 10 returns true and a count
        // of 9 returns false.
        return haveClickAdTimes >= clickTimes
    }

    /**
     * 广告点击次数+1
     */
    fun recordClick(context: Context) {
        // Remote config wins when it holds the flag; otherwise the stored server config decides.
        val remoteClickLimit: Boolean? =
            if (CommonUtils.isRemoteConfigEnabled(context)) {
                try {
                    val values =
                        if (TextUtils.isEmpty("")) "common_config" else ""
                    val value = RemoteConfigHelper.getInstance().getString(values, "")
                    if (!TextUtils.isEmpty(value)) {
                        val jsonObject = JSONObject(value)
                        if (jsonObject.has("is_support_click_limit"))
                            jsonObject.optBoolean("is_support_click_limit", false)
                        else null
                    } else null
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null
        val isSupportClickLimitEnable = remoteClickLimit ?: run {
            val extString =
                CommonUtils.getServerConfigPrefs(context).getString("extends_data", "")
            if (extString != "") {
                try {
                    val extObj = JSONObject(extString)
                    if (extObj.has("is_support_click_limit")) {
                        extObj.optBoolean("is_support_click_limit", false)
                    } else {
                        false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            } else {
                false
            }
        }

        // When the feature is off, no clicks are counted.
        if (!isSupportClickLimitEnable) {
            return
        }

        // Read, increment and write: the prefix ++ stores the new value, so a count of 3 becomes
        // 4. apply() writes asynchronously.
        var haveClickAdTimes =
            CommonUtils.getServerConfigPrefs(context).getInt("have_click_ad_times", 0)
        CommonUtils.getServerConfigPrefs(context).edit().putInt("have_click_ad_times", ++haveClickAdTimes)
            .apply()
        val msg = "${getAdTag()}:set clicked times $haveClickAdTimes"
        YLog.d(msg)
    }

    /**
     * Clears the loading flag and tells the listener that the click limit stopped the load; the
     * context argument is not used.
     */
    fun onLoadFailed(context: Context?) {
        isLoading = false
        //加载失败
        adListener?.showMessage("load failed,click limit!")
        var msg = getAdTag()
        msg += ":onAdFailedToLoad load failed,click limit!"
        YLog.e(msg)
    }

    /**
     * 广告收入上报
     */
    fun reportPaidEvent(
        context: Context,
        adValue: AdValue,
        adUnitId: String?,
        adNetwork: String?,
        format: String?
    ) {
        try {
            // Config is consulted only while the cached value is -1, so later config changes take
            // effect on a new instance.
            if (closePaidEvent == -1) {
                closePaidEvent = CommonUtils.getIntConfig(
                    context,
                    null,
                    "closePaidEvent",
                    0
                )
            }
            // Any nonzero value turns revenue reporting off.
            if (closePaidEvent != 0) {
               return
            }

            val params = Bundle()
            //广告收入
            params.putDouble("value", (adValue.valueMicros.toDouble()) / 1000000)
            //货币单位
            params.putString("currency", "USD")
            //广告单元ID
            params.putString("adUnitId", adUnitId)
            //广告类型
            params.putString("format", format)
            // Maps the AdMob precision type codes (0 unknown, 1 estimated, 2 publisher-provided, 3
            // precise) to readable labels; any other code is labelled "Invalid".
            val precision = when (adValue.precisionType) {
                1 -> {
                    "ESTIMATED"
                }

                2 -> {
                    "PUBLISHER_PROVIDED"
                }

                3 -> {
                    "PRECISE"
                }

                0 -> {
                    "UNKNOWN"
                }

                else -> {
                    "Invalid"
                }
            }
            params.putString("precisionType", precision)
            params.putString("adNetwork", adNetwork)
            val analytics = FirebaseAnalytics.getInstance(context)
            analytics.logEvent("Ad_Impression_Revenue", params)
            // When the pro flag is set, the same parameters are also logged under a second event
            // name.
            if (AppPrefs.get(context).getBoolean("taichi_pro_enable", false)) {
                analytics.logEvent("Ad_Impression_Revenue_Pro", params)
            }

            AppUtils.trackAdRevenue(context, params)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
