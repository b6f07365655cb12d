/*
 * Fills DeviceInfo.params with device, app, network and locale details and then adds the
 * advertising id. It runs on the WorkerThread started by AnalyticsHelper.initAnalytics, which
 * matters because AdvertisingIdClient.getAdvertisingIdInfo may not be called on the main thread.
 * Failures are caught in groups: a missing package info skips only the version fields, and any
 * other failure in the first block skips the rest of that block but not the advertising id lookup.
 * Once the id is stored and DeviceInfo is initialized, eventSink is invoked.
 */
package app.analytics2

import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import app.ads4.FlutterBridge
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale
import app.text.AppHelper

class DeviceInfoTask(private val context: Context, time: Long) : () -> Unit {
    public override fun invoke() {
        AppHelper.decode("", "")
        // This cast is outside any try, so a context that is not an Application throws
        // ClassCastException.
        val application = context as Application
        val params = DeviceInfo.params
        try {
            params.put(AppHelper.decode("", ""), Settings.System.getString(application.getContentResolver(), AppHelper.decode("", "")) ?: "")
            params.put(AppHelper.decode("", ""), Build.BRAND ?: "")
            params.put(AppHelper.decode("", ""), Build.MODEL ?: "")
            params.put(AppHelper.decode("", ""), Build.VERSION.SDK_INT.toString())
            val packageName: String = application.getPackageName()
            params.put(AppHelper.decode("", ""), packageName)
            try {
                // getPackageInfo throws when the package is not found. The inner catch keeps the
                // network, locale and screen fields that follow.
                val pInfo: PackageInfo = application.getPackageManager().getPackageInfo(packageName, 0)
                params.put(AppHelper.decode("", ""), pInfo.versionName)
                params.put(AppHelper.decode("", ""), pInfo.versionCode.toString())
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            // transport 4 is a VPN
            params.put(AppHelper.decode("", ""), (try {
                // With no active network or no capabilities, the value is false. Any throwable,
                // such as a missing permission, also gives false.
                val connectivityManager: ConnectivityManager = application.getSystemService(AppHelper.decode("", "")) as ConnectivityManager
                (connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())?.hasTransport(4) ?: false).toString()
            } catch (e3: Throwable) {
                e3.printStackTrace()
                false.toString()
            }))
            params.put(AppHelper.decode("", ""), Locale.getDefault()?.getLanguage() ?: "")
            params.put(AppHelper.decode("", ""), DeviceInfo.getScreenSize(application))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var adInfo: AdvertisingIdClient.Info? = null
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context.getApplicationContext())
        } catch (e5: Exception) {
            e5.printStackTrace()
        }
        if (adInfo != null) {
            try {
                // The id is stored only when it is non-null. The limit-tracking flag chooses
                // between two decoded values.
                val rawId: String? = adInfo.getId()
                if (rawId != null) {
                    val adId2: String = rawId
                    val isTrackingLimited: Boolean = adInfo.isLimitAdTrackingEnabled()
                    val hasCallback = FlutterBridge.pendingCallback != null
                    if (!hasCallback) {
                        Log.e(AppHelper.decode("", ""), adId2)
                    }
                    val params4 = DeviceInfo.params
                    params4.put(AppHelper.decode("", ""), adId2)
                    params4.put(AppHelper.decode("", ""), if (isTrackingLimited) AppHelper.decode("", "") else AppHelper.decode("", ""))
                    // eventSink fires only when DeviceInfo is initialized and a sink is set.
                    // Otherwise the parameters are simply updated in place.
                    if (DeviceInfo.initialized) {
                        val eventSink = DeviceInfo.eventSink
                        if (eventSink != null) {
                            eventSink.invoke()
                        }
                    }
                }
            } catch (e6: Exception) {
                e6.printStackTrace()
            }
        }
    }
}
