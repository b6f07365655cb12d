/*
 * Chooses banner layout resources by comparing the remote ad source with a decoded value. It also
 * tells whether a native ad's mediation adapter name contains any of three keywords. The matching
 * value gives the light layout and any other source gives the dark one.
 */
package app.ads3

import android.content.Context
import app.application.AppHolder
import app.prefs.AdRemoteSettings
import app.text.AppHelper
import com.google.android.gms.ads.nativead.NativeAd
import touch.assistivetouch.easytouch.R

/**
 * 广告布局及广告命中规则
 */
object AdLayouts {
    init {
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
        AppHelper.decode("", "")
    }

    /**
     * Decoded once when the object first loads. They are matched against the lowercased adapter
     * name, so only their lowercase letters can match.
     */
    val keywordA = AppHelper.decode("", "")
    val keywordB = AppHelper.decode("", "")
    val keywordC = AppHelper.decode("", "")

    /**
     * Takes a caller's context and returns the small banner layouts.
     */
    fun layoutIdFor(context: Context): Int {
        val v = AdRemoteSettings.getInstance().getAdSource(context)
        val matches = v == (AppHelper.decode("", ""))
        return if (matches) {
            R.layout.ad_banner_small
        } else {
            R.layout.ad_banner_small_dark
        }
    }
    /**
     * Reads the source through the application from AppHolder so no context is needed;
     * AdBannerView calls this in its constructor.
     */
    fun layoutIdForApplication(): Int {
        val application = AppHolder.getApplication()
        val v = AdRemoteSettings.getInstance().getAdSource(application)
        val matches = v == (AppHelper.decode("", ""))
        return if (matches) {
            R.layout.ad_banner_media
        } else {
            R.layout.ad_banner_media_dark
        }
    }

    /**
     * 广告的responseInfo字符串（小写）是否包含任一关键字，出错时返回false
     * @param v resp
     */
    fun isKnownAdapter(v: NativeAd?): Boolean {
        // A null ad, response info or adapter name gives null, which fails each "== true" test and
        // yields false. Any exception is printed and also gives false.
        val rtn = runCatching {
            val info = v?.responseInfo?.mediationAdapterClassName?.lowercase()
            info?.contains(keywordA) == true ||
                    info?.contains(keywordB) == true ||
                    info?.contains(keywordC) == true
        }
        val exceptionOrNull = rtn.exceptionOrNull()
        exceptionOrNull?.printStackTrace()
        return rtn.getOrDefault(false)
    }

    // The language screen asks the same under this name
    fun isAdReady(v: NativeAd?): Boolean = isKnownAdapter(v)
}
