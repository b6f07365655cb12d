/*
 * Hosts a single BaseAdBanner ad that is reloaded when the display width changes. show passes
 * through the same gates as the width-tracking banner: the KEY_ENABLED_C flag, a non-empty unit
 * id, a destroy when the width no longer matches, recording the width, and then the base show.
 * Unlike that banner, it places no loading overlay. destroyAd resets adShown, lastWidth and the
 * shared instance.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.dispatch.AppUtils as AccountUtils
import ads.BaseAdBanner
import app.prefs.AdRemoteSettings
import app.util6.AdConfig2
import app.text.AppHelper.decodeString
import app.util7.AppUtils
import java.lang.ref.WeakReference

class InterstitialAdHost(context: Context, layoutId : Int, adSizeId : Int) : BaseAdBanner(context, layoutId, adSizeId) {

    var adShown = false

    /**
     * Resetting lastWidth means the first show after a destroy never triggers the width check.
     */
    override fun destroyAd(context: Context) {
        super.destroyAd(context)
        adShown = false
        lastWidth = null
        instance = null
    }

    override fun show(activity: Activity, adLayout: ViewGroup, z: Boolean) {
        if (!this.adEnabled) {
            AdLog.log(
                decodeString("",""),
                "#${adName} AD - Load: loadAndShowAd return, isOpenThisAd = ${adEnabled}"
            )
            return
        }
        val adUnitId = this.getAdUnitId(activity)
        if (adUnitId.isNotEmpty()) {
            // Drop the current ad when the screen width changed since it was loaded
            if (isAdLoaded(activity) || loaded) {
                if (lastWidth != null) {
                    // For example, lastWidth 720 with a current width of 1280 destroys the loaded
                    // ad, so the base show below loads a new one for the new width.
                    if (lastWidth != activity.getResources().getDisplayMetrics().widthPixels) {
                        destroyAd(activity)
                    }
                }
            }
            // The width is stored before the base show, so each later call compares against the
            // width this ad was shown at.
            lastWidth = activity.getResources().getDisplayMetrics().widthPixels
            val weakReference = WeakReference(adLayout)
            // The base class always receives true, whatever z was.
            super.show(activity, adLayout, true)
        } else {
            AdLog.log(
                decodeString("",""),
                "#${adName} AD - Load: loadAndShowAd return, checkAdIdMapUseful false"
            )
        }
    }

    companion object {
        val config = AdConfig2()

        @Volatile
        var instance: InterstitialAdHost? = null
    }

    var lastWidth: Int? = null

    override val adName: String get() = decodeString("","")

    /**
     * Returns an empty id while a trial is active or when the ordered config is empty; otherwise
     * it returns the map's last value, which must be a String.
     */
    override fun getAdUnitId(context: Context): String {
        var targetAdId = ""
        if (!AccountUtils.isTrialActive(context)) {
            val adIdMap = AppUtils.loadOrderedConfig(context, "")
            if (!adIdMap.isEmpty()) {
                targetAdId = adIdMap.values.last() as String
            }
        }
        return targetAdId
    }

    override val adEnabled: Boolean get() {
        // A missing config or key keeps the ad enabled; only an explicit 0 for KEY_ENABLED_C turns
        // it off.
        val json = AdRemoteSettings.getInstance().remoteConfig
        return if (json != null) {
            json.optInt(AdRemoteSettings.KEY_ENABLED_C, 1) != 0
        } else true
    }
}
