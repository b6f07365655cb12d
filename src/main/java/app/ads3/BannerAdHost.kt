/*
 * Hosts a banner ad for one carousel position, with separate static slots for position 0 and for
 * the other position. The position picks the banner layout, the loading views, the TaskRunner
 * argument, the remote enabled key and which static instance destroyAd clears. showAd checks the
 * enabled flag and the unit id, attaches the reload listener and shows a loading overlay if no ad
 * is loaded yet, then hands off to the base class. destroyAd undoes the overlay and the shown
 * flag.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.dispatch.AppUtils as AccountUtils
import ads.AbstractBannerAd
import loading.LoadingAutoDismisser
import loading.LoadingLayout
import loading.LoadingLayoutAlt
import loading.LoadingLayoutDefault
import loading.LoadingLayoutWideMargin as LoadingLayoutDefault2
import loading.LoadingLayoutWithMargin
import app.ads.listener.AdListener2
import app.prefs.AdRemoteSettings
import flutter.FlutterAdSettings as FlutterConfig
import logtext.LogText
import app.analytics2.AnalyticsHelper
import app.startup.TaskRunner
import app.text.AppHelper.decodeString
import app.analytics.EventTracker
import app.util4.AppHelper
import app.registry.AppServices
import app.util7.AppUtils
import touch.assistivetouch.easytouch.R

/**
 * carouselPos 1 picks the first-carousel layout and every other value picks the regular carousel
 * layout. The first layout argument comes from AdLayouts.layoutIdForApplication().
 */
class BannerAdHost(val context: Context, val carouselPos: Int) :
    AbstractBannerAd(
        context,
        AdLayouts.layoutIdForApplication(),
        if (carouselPos == 1) R.layout.ad_banner_carousel_first else R.layout.ad_banner_carousel
    ) {

    /**
     * Created on the first show that finds no loaded ad and reused after that, including after
     * destroyAd, which dismisses it but keeps the reference.
     */
    var loadingDismisser: LoadingAutoDismisser? = null

    var adShown = false

    /**
     * Both loading views are lazy, so each one is built at most once per host and then reused on
     * every show.
     */
    val loadingViewLazy: Lazy<LoadingLayout> = if (carouselPos == 1) lazy {
        LoadingLayoutWithMargin(
            context
        )
    } else lazy {
        LoadingLayoutAlt(context)
    }
    val altLoadingViewLazy: Lazy<LoadingLayout> = if (carouselPos == 1) lazy {
        LoadingLayoutDefault(
            context
        )
    } else lazy {
        LoadingLayoutDefault2(context)
    }

    /**
     * The same TaskRunner instance is kept for the life of the host. It is built with 12 for
     * position 1 and 10 for any other position.
     */
    val reloadListener: AdListener2 = (if (carouselPos == 1) TaskRunner(
        this,
        12
    ) else TaskRunner(this, 10))

    override fun destroyAd(context: Context) {
        super.destroyAd(context)
        adShown = false
        // Dismisses the overlay and unregisters it, so a later load of this host no longer drives
        // it.
        loadingDismisser?.let {
            it.dismiss()
            removeListener(it)
        }
        // Only the slot for this host's position is cleared: position 0 maps to instance, and
        // every other position maps to instanceAlt.
        if (carouselPos == 0) instance = null else instanceAlt =
            null
    }

    override fun showAd(activity: Activity, group: ViewGroup, z: Boolean, z1: Boolean) {
        if (!this.adEnabled) {
            AdLog.log(
                decodeString("",""),
                "#${adName} AD - Load: loadAndShowAd return, isOpenThisAd = ${adEnabled}"
            )
            return
        }

        val adUnitId = this.getAdUnitId(activity)
        if (adUnitId.isNotEmpty()) {
            // Attached on every call that has a usable id, before the base show, whether or not an
            // ad is already loaded.
            addListener(reloadListener as TaskRunner)
            // An already loaded ad skips the loading overlay and goes straight to the base show.
            if (this.isAdLoaded(activity)) {
            } else {
                if (loadingDismisser == null) {
                    loadingDismisser = if (carouselPos == 0) {
                        LoadingAutoDismisser(createLoadingView()).apply {
                            // Only the position-0 dismisser starts with isStopped set; the other
                            // position keeps the LoadingAutoDismisser default.
                            isStopped = true
                        }
                    } else {
                        LoadingAutoDismisser(createAltLoadingView())
                    }
                } else {
                    // When the dismisser is reused, only its layout is swapped for the one chosen
                    // for this position.
                    if (carouselPos == 0) {
                        loadingDismisser!!.loadingLayout = createLoadingView()
                    } else {
                        loadingDismisser!!.loadingLayout = createAltLoadingView()
                    }
                }
                addListener(loadingDismisser!!)
                loadingDismisser!!.showIn(group)
            }
            // The last argument passed to the base class is always true, whatever z1 was.
            super.showAd(activity, group, z, true)
        } else {
            AdLog.log(
                decodeString("",""),
                "#${adName} AD - Load: loadAndShowAd return, checkAdIdMapUseful false"
            )
        }
    }

    fun createLoadingView(): LoadingLayout {
        FlutterConfig.load(context)
        // The adjustAd value is read after FlutterConfig.load and passed through LogText.logFlag.
        // A true result picks the alternate lazy layout and false picks the standard one.
        return if (LogText.logFlag(
                "ad_log, flutter adjustAd: ",
                decodeString("", ""),
                FlutterConfig.adjustAd()
            )
        ) {
            altLoadingViewLazy.value
        } else {
            loadingViewLazy.value
        }
    }

    fun createAltLoadingView(): LoadingLayout {
        FlutterConfig.load(context)
        return if (LogText.logFlag(
                "ad_log, flutter adjustAd: ",
                decodeString("", ""),
                FlutterConfig.adjustAd()
            )
        ) {
            altLoadingViewLazy.value
        } else {
            loadingViewLazy.value
        }
    }

    companion object {
        val helper = AppHelper()
        val services = AppServices()

        @Volatile
        var instance: BannerAdHost? = null

        @Volatile
        var instanceAlt: BannerAdHost? = null
    }

    override val adName: String get() {
        return if (carouselPos == 0) decodeString("","") else decodeString("","")
    }

    override fun getAdUnitId(context: Context): String {
        var targetAdId = ""
        if (carouselPos == 0) {
            if (!AccountUtils.isTrialActive(context)) {
                val adIdMap =
                    AppUtils.loadOrderedConfig(context, "")
                if (!adIdMap.isEmpty()) {
                    targetAdId = adIdMap.values.last() as String
                }
            }
        } else {
            // Other positions log the new-user flag before resolving the id. As with position 0,
            // the id stays empty while a trial is active or when the ordered config is empty.
            val isNewUser = EventTracker.isNewUser
            AdLog.log(decodeString("",""), "#${adName} AD - getIdMap: isNewUser=$isNewUser")
            if (!AccountUtils.isTrialActive(context)) {
                if (isNewUser) {
                    val adIdMap =
                        AppUtils.loadOrderedConfig(context, "")
                    if (!adIdMap.isEmpty()) {
                        targetAdId = adIdMap.values.last() as String
                    }
                } else if (AnalyticsHelper.isTrackingEnabled()) {
                    val adIdMap =
                        AppUtils.loadOrderedConfig(context, "")
                    if (!adIdMap.isEmpty()) {
                        targetAdId = adIdMap.values.last() as String
                    }
                } else {
                    val adIdMap =
                        AppUtils.loadOrderedConfig(context, "")
                    if (!adIdMap.isEmpty()) {
                        targetAdId = adIdMap.values.last() as String
                    }
                }
            }
        }
        return targetAdId
    }

    /**
     * A missing remote config counts as enabled, and a missing key falls back to 1; only an
     * explicit 0 disables. Position 0 reads KEY_ENABLED_A and every other position reads
     * KEY_ENABLED_B.
     */
    override val adEnabled: Boolean get() {
        val remoteSetting = AdRemoteSettings.getInstance().remoteConfig
        return if (remoteSetting != null) {
            remoteSetting.optInt(
                if (carouselPos == 0) AdRemoteSettings.KEY_ENABLED_A else AdRemoteSettings.KEY_ENABLED_B,
                1
            ) != 0
        } else true
    }
}
