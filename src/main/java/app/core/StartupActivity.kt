/*
 * Base for entry activities. It guards onCreate and then runs setup once per process. If the
 * parent onCreate throws, or succeeds while Decoder.a is false, it writes the cache file and opens
 * EntranceCrashHandleActivity. That activity gets a contact address and a formatted app-name
 * message in the extras "es_e" and "es_es", and this activity then finishes. The one-time setup
 * seeds server-config preferences, may start DownloadService, and checks build_time. It may also
 * show an update dialog built from stored JSON, and it initialises the ad SDK and MobileAds.
 */
package app.core

import sdk.AdSdk
import app.ads.AdsInitListener
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.MobileAds
import dev.bravavia.common.core.service.DownloadService
import dev.bravavia.decode.Decoder
import app.dialog.CommonUtils
import logging.CacheFileHelper
import org.json.JSONObject
import app.report.ErrorReporter
import app.util5.AndroidUtils
import app.text.AppHelper
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.utils.base.EntranceCrashHandleActivity
import update.UpdateHelper

abstract class StartupActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        // After a failed parent setup the crash screen is opened and the one-time setup below still runs
        val created = try {
            super.onCreate(savedInstanceState)
            true
        } catch (th: Throwable) {
            CacheFileHelper.write(this, AppHelper.decodeString("", ""))
            val cacheprojects = getString(
                R.string.es2772,
                getString(R.string.app_name)
            )
            val i_error = Intent(this, EntranceCrashHandleActivity::class.java)
            i_error.putExtra("es_e", "contact@mail.example")
            i_error.putExtra("es_es", cacheprojects)
            startActivity(i_error)
            finish()
            false
        }
        // The check applies only after a successful parent onCreate. Here the crash screen opens
        // and the method returns, so the setup is skipped.
        if (created && !Decoder.a) {
            CacheFileHelper.write(this, AppHelper.decodeString("", ""))
            val cacheprojects = getString(
                R.string.es2772,
                getString(R.string.app_name)
            )
            val i_error = Intent(this, EntranceCrashHandleActivity::class.java)
            i_error.putExtra("es_e", "contact@mail.example")
            i_error.putExtra("es_es", cacheprojects)
            startActivity(i_error)
            finish()
            return
        }

        // initialized lives in the companion, so it is shared by every subclass. It is set only at
        // the end, so an exception thrown earlier leaves it false and the next onCreate repeats
        // the setup.
        if (!initialized) {
            AndroidUtils.savedValue = AppHelper.decodeString("", "")
            val apiServerUrl = AppHelper.decodeString("", "")
            AdSdk.instance.ensureInitialized(this)
            val appContext = applicationContext
            try {
                // initCoreEventTag runs only while no server_url has been stored. The write below
                // stores one whenever the decoded URL is non-empty.
                if (!CommonUtils.getServerConfigPrefs(appContext).contains("server_url")) {
                    com.bumptech.glide.MiscUtils.initCoreEventTag(appContext)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // When the decoded value is non-empty, it overwrites the stored server_url on each run
            // of the setup.
            if (apiServerUrl != "") {
                CommonUtils.getServerConfigPrefs(appContext).edit().putString("server_url", apiServerUrl).apply()
            }

            // request_version is forced to 2 on every run, and putString with null removes
            // extends_request_data.
            CommonUtils.getServerConfigPrefs(appContext).edit().putInt("request_version", 2).apply()
            CommonUtils.getServerConfigPrefs(appContext).edit().putString("extends_request_data", null).apply()
            var hasUpdatedVersionCode = false
            try {
                // A non-zero stored app_version_code is reset to 0. It also forces the download
                // service to start below, regardless of the interval.
                val lastVersionCode =
                    CommonUtils.getServerConfigPrefs(appContext).getInt("app_version_code", 0)
                if (lastVersionCode != 0) {
                    CommonUtils.getServerConfigPrefs(appContext).edit().putInt("app_version_code", 0).apply()
                    hasUpdatedVersionCode = true
                }
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            try {
                val now = System.currentTimeMillis()
                val lastTime = CommonUtils.getServerConfigPrefs(appContext).getLong("last_post_time", 0)
                val days = CommonUtils.getServerConfigPrefs(appContext).getInt("update_interval", 5)
                // The interval in days is converted to ms. With the default 5 days, the offset is
                // 432000000. For example, last_post_time 1000 and now 432001500 give delta 500,
                // which starts the service. A missing last_post_time of 0 gives a positive delta
                // for any current clock.
                val delta = now - (lastTime + days * 86400000L)
                if (delta > 0 || hasUpdatedVersionCode) {
                    appContext.startService(Intent(appContext, DownloadService::class.java))
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // This throw escapes onCreate after the earlier steps, and initialized stays false.
            if (appContext.getResources().getInteger(R.integer.build_time) == 0) {
                throw IllegalArgumentException("Please set build_time in app build.gradle.")
            }

            // A count of 0 or 6 checks for an update. Counts below 7 otherwise are incremented, so
            // 3 becomes 4 with no dialog. A count of 7 or more is never changed and never leads to
            // a check.
            val updateLaterCount = CommonUtils.getServerConfigPrefs(this).getInt("update_later_count", 0)
            if (updateLaterCount == 0 || updateLaterCount == 6) {
                val updateInfo = CommonUtils.getServerConfigPrefs(this).getString("updateinfoCode", "")
                // The default "" does not rule out a stored null, so both values are checked.
                if (updateInfo != null && updateInfo != "") {
                    try {
                        val jObject = JSONObject(updateInfo)
                        // Below API 30 no update is offered while the named package is installed
                        var appInstalled = false
                        if (Build.VERSION.SDK_INT < 30) {
                            val packageName = jObject.getString("package")
                            var info: PackageInfo? = null
                            try {
                                // A lookup failure is swallowed, leaving info null; the package is
                                // then treated as not installed.
                                info = packageManager.getPackageInfo(packageName, 8192)
                            } catch (th: Throwable) {
                            }
                            appInstalled = info != null
                            if (!appInstalled) {
                                Log.e("AppUtils", "No:" + packageName)
                            }
                        }
                        // On API 30 and above, appInstalled stays false, so the installed-package
                        // check never blocks the dialog.
                        if (!appInstalled) {
                            val updateType = jObject.getInt("type")
                            // Only types 1 and 3 can show the dialog. update_ver must also exceed
                            // the stored update_version, which defaults to 0.
                            if (updateType == 1 || updateType == 3) {
                                val updateVersion = jObject.getInt("update_ver")
                                if (updateVersion > CommonUtils.getServerConfigPrefs(this).getInt("update_version", 0)) {
                                    UpdateHelper.showUpdateDialog(this, jObject.optString("url_market"), jObject.optString("title"), jObject.optString("info"), updateVersion)
                                }
                            }
                        }
                    } catch (th2: Throwable) {
                        // A missing key or a malformed JSON value is reported. The rest of the
                        // setup continues.
                        ErrorReporter.report(AppHelper.decodeString("", ""), th2)
                    }
                }
            } else {
                if (updateLaterCount < 7) {
                    CommonUtils.getServerConfigPrefs(this).edit().putInt("update_later_count", updateLaterCount + 1).apply()
                }
            }
            val adsContext = applicationContext
            // The earlier call passed the activity; this one passes the application context.
            AdSdk.instance.ensureInitialized(adsContext)
            try {
                // A MobileAds failure is printed and ignored, so initialized is still set.
                MobileAds.initialize(adsContext, AdsInitListener())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            initialized = true
        }
    }

    companion object {
        @JvmField
        var initialized = false
    }
}
