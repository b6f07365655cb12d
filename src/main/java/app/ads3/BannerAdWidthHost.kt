/*
 * Hosts a banner that is thrown away and reloaded when the display width changes between shows.
 * show checks the remote enabled flag and the unit id, then compares the current width with
 * lastWidth and destroys a loaded ad on a mismatch. If no ad is loaded, it places a fresh loading
 * overlay, registered as a listener, before the base show. destroyAd dismisses that overlay and
 * clears the width and the shared instance, so the next show starts as if for the first time.
 */
package app.ads3

import app.ads.listener.AdListener2
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.dispatch.AppUtils as AccountUtils
import ads.BaseAdBanner
import loading.LoadingAutoDismisser
import loading.LoadingLayoutWideMargin as LoadingLayoutDefault2
import app.prefs.AdRemoteSettings
import app.text.AppHelper.decodeString
import app.util4.AppHelper
import app.util7.AppUtils

class BannerAdWidthHost(context: Context, firstAdResId: Int, secondAdResId: Int) : BaseAdBanner(context, firstAdResId, secondAdResId) {

    /**
     * This is the loading overlay for the current load, not the ad view. It is replaced on each
     * show that finds no loaded ad and set to null by destroyAd.
     */
    var adView: LoadingAutoDismisser? = null
    var adId : String = ""

    companion object {
        @Volatile
        var instance: BannerAdWidthHost? = null

        val helper = AppHelper()
    }

    var adShown = false

    fun setCallback(callback: AdListener2) = addListener(callback)
    /**
     * Holds the width in pixels recorded at the last show. It is null before the first show and
     * after destroyAd, and while it is null the width check is skipped.
     */
    var lastWidth: Int? = null

    override fun destroyAd(context: Context) {
        super.destroyAd(context)
        if (adView != null) {
            adView!!.dismiss()
            removeListener(adView!!)
        }
        adView = null
        lastWidth = null
        // Clearing the companion slot means that, after a destroy, it no longer points at this
        // host.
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
                    // For example, an ad loaded at 1080 px and shown again at 2340 px after
                    // rotation differs in width, so it is destroyed. The check below then builds a
                    // new overlay for the new load.
                    if (lastWidth != activity.getResources().getDisplayMetrics().widthPixels) {
                        destroyAd(activity)
                    }
                }
            }
            // This is checked again after the possible destroyAd, so an ad dropped for a width
            // change also gets a new overlay.
            if (!isAdLoaded(activity)) {
                adView = LoadingAutoDismisser(LoadingLayoutDefault2(activity))
                addListener(adView!!)
                adView!!.showIn(adLayout)
            }
            // The width is recorded before the base show, so the next call compares against the
            // width used for this load.
            lastWidth = activity.getResources().getDisplayMetrics().widthPixels
            super.show(activity, adLayout, true)
        } else {
            AdLog.log(
                decodeString("",""),
                "#${adName} AD - Load: loadAndShowAd return, checkAdIdMapUseful false"
            )
        }
    }

    override val adName: String get() {
        return decodeString("","")
    }

    override fun getAdUnitId(context : Context): String {
        var targetAdId = ""
        if (!AccountUtils.isTrialActive(context)) {
            val adIdMap =
                AppUtils.loadOrderedConfig(context as Activity, "")
            if (!adIdMap.isEmpty()) {
                targetAdId = adIdMap.values.last() as String
            }
        }
        return targetAdId
    }

    override val adEnabled: Boolean get() {
        var remoteSetting = AdRemoteSettings.getInstance().remoteConfig
        return if (remoteSetting != null) {
            // A missing config or key counts as enabled; only an explicit 0 for KEY_ENABLED_D
            // disables this banner.
            remoteSetting.optInt(AdRemoteSettings.KEY_ENABLED_D, 1) != 0
        } else true
    }
}
