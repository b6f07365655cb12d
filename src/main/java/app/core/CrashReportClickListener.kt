/*
 * Click handler for the crash activity's dialog. Type 0 opens the app's store page. Any other type
 * builds a SEND_MULTIPLE intent: the host's extraError is the recipient, extraErrorDetail is the
 * subject, and the body is a one-line device summary. Both paths finish the activity afterwards,
 * whether or not an intent could be started.
 */
package app.core

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import android.os.Parcelable
import logging.logBeta
import touch.assistivetouch.easytouch.utils.base.EntranceCrashHandleActivity
import java.util.Locale
import java.util.Properties
import java.util.TimeZone

class CrashReportClickListener(
    val activity: EntranceCrashHandleActivity,
    val type: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val host = this.activity
        when (this.type) {
            0 -> {
                val marketUrl = "https://play.google.com/store/apps/details?id=" + host.packageName
                try {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(marketUrl))
                    // If the store package is absent, startActivity throws. The catch then retries
                    // with no package set, so any handler for the URL can open it.
                    intent.setPackage("com.android.vending")
                    host.startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(marketUrl))
                        intent.flags = 268435456
                        host.startActivity(intent)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
                // This runs even when both attempts failed.
                host.finish()
            }

            else -> {
                val email = host.extraError
                val subject = host.extraErrorDetail
                // The three leading newlines place the device summary below blank lines in the
                // message body.
                val builder = StringBuilder("\n\n\n")
                var version: String
                try {
                    val properties = Properties()
                    properties.load(host.assets.open("config.properties"))
                    // A version is shown only when config.properties has a "version" key, and that
                    // value is appended to versionName. For example, versionName "2.1" with
                    // version "b" gives "v2.1b". A missing asset or any other throwable leaves the
                    // version empty.
                    if (properties.containsKey("version")) {
                        version = "v" + host.packageManager.getPackageInfo(host.packageName, 0).versionName +
                            properties.getProperty("version")
                    } else {
                        version = ""
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    version = ""
                }
                // The finished text has this shape: "(App v2.1b, Model <brand> <model>, OS
                // v<release>, Screen 1080x2400, en_US, <zone name>, apk)". The width comes before
                // the height.
                val deviceInfo = builder.append("(App " + version)
                    .append(", Model " + Build.BRAND + " " + Build.MODEL)
                    .append(", OS v" + Build.VERSION.RELEASE).append(", Screen ")
                    .append(
                        host.resources.displayMetrics.widthPixels.toString() + "x" +
                            host.resources.displayMetrics.heightPixels
                    ).append(", ")
                val locale: Locale
                // API 24 and above takes the first entry of the default LocaleList. Older releases
                // use the configuration's locale.
                if (Build.VERSION.SDK_INT >= 24) {
                    locale = LocaleList.getDefault()[0]
                } else {
                    locale = host.resources.configuration.locale
                }
                val report = deviceInfo.append(locale.language + "_" + locale.country)
                    .append(", ").append(TimeZone.getDefault().getDisplayName(false, 0)).append(", apk)")
                try {
                    val intent = Intent("android.intent.action.SEND_MULTIPLE")
                    intent.type = "application/octet-stream"
                    intent.putExtra("android.intent.extra.EMAIL", arrayOf(email))
                    intent.putExtra("android.intent.extra.SUBJECT", subject)
                    intent.putExtra("android.intent.extra.TEXT", report.toString())
                    val list = ArrayList<Parcelable>()
                    if (!list.isEmpty()) {
                        intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list)
                    }
                    // The first of the two named packages that is installed is set as the target.
                    // If neither is installed, the intent stays open to any matching handler.
                    if (com.bumptech.glide.MiscUtils.isPackageInstalled(host, "com.google.android.gm")) {
                        intent.setPackage("com.google.android.gm")
                    } else if (com.bumptech.glide.MiscUtils.isPackageInstalled(host, "com.android.email")) {
                        intent.setPackage("com.android.email")
                    }
                    host.startActivity(intent)
                } catch (e: Throwable) {
                    // A failure to start the mail intent is only logged and printed; the finish
                    // call below still runs.
                    logBeta("e = " + e)
                    e.printStackTrace()
                }
                host.finish()
            }
        }
    }
}
