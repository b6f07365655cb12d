/*
 * Shows a banner ad behind a loading overlay. A show request stops early when the remote banner
 * switch is off or no ad unit id is found. Otherwise, while the ad is still unloaded, a reused
 * loading overlay is put into the target layout and registered as a listener. The root-view choice
 * is kept in pendingShowLayout, and the base class does the actual show. Tearing down dismisses
 * and unregisters the overlay and clears the shared instance.
 */
package app.ads3

import ads.AbstractBannerAd
import sdk.AdSdk
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.prefs.AdRemoteSettings
import app.startup.TaskRunner
import app.text.AppHelper
import app.util3.CommonUtils
import app.util6.AdConfig2
import app.dispatch.AppUtils
import flutter.FlutterAdSettings
import logtext.LogText
import loading.LoadingAutoDismisser
import loading.LoadingLayout
import pathprovider.MiscHelpers
import touch.assistivetouch.easytouch.R

/**
 * The layout id is chosen once, when the object is built, from the remote ad source.
 */
class AdBannerView(
    val context: Context
) : AbstractBannerAd(context, AdLayouts.layoutIdForApplication(), R.id.ad_card_default) {
    companion object {
        @Volatile
        var instance: AdBannerView? = null
        val lock = AdConfig2()
    }

    /**
     * Created on the first show while the ad is unloaded and kept after destroyAd; later shows
     * only swap its layout.
     */
    var loadingLayer: LoadingAutoDismisser? = null
    var isShown: Boolean = false
    /**
     * Null until the first show. After that it holds the root-view flag from the first call, or
     * from the latest call made while nothing was loaded or requested.
     */
    var pendingShowLayout: Boolean? = null
    /**
     * Each layout is built at most once, on first use, so createLoadingView returns the same
     * instance for a given flag.
     */
    val customViewLoadingLayout = lazy(LoadingViewFactory(this, true))
    val defaultViewLoadingLayout = lazy(LoadingViewFactory(this, false))
    val timeoutTask = TaskRunner(this, 7)
    var adPlacement: String = ""

    override fun destroyAd(context: Context) {
        super.destroyAd(context)
        isShown = false
        loadingLayer?.let { lm ->
            lm.dismiss()
            removeListener(lm)
        }
        instance = null
    }
    override fun showAd(activity: Activity, adLayout: ViewGroup, isRootView: Boolean, isStartAct: Boolean) {
        if (!adEnabled) {
            AdLog.log(AppHelper.decode("", ""), "#" + adName + " AD - Load: loadAndShowAd return, isOpenThisAd = " + adEnabled)
            return
        }
        getAdUnitId(activity).takeIf {
            it.isNotEmpty()
        }?.let {
            addListener(timeoutTask)
            // 广告尚未加载时，显示加载中视图
            if (!isAdLoaded(activity)) {
                loadingLayer.let {
                    if (it == null) {
                        loadingLayer = LoadingAutoDismisser(createLoadingView())
                    } else {
                        val newLoadingLayer = createLoadingView()
                        it.loadingLayout = newLoadingLayer
                    }
                }
                loadingLayer!!.also {
                    this.addListener(it)
                    it.showIn(adLayout)
                }
            }
            // Example: a first call with isRootView = true stores true. A second call with false
            // while a request is already out keeps true.
            pendingShowLayout = if (pendingShowLayout == null
                || (!isAdLoaded(activity) && !hasRequested)
            ) {
                isRootView
            } else {
                pendingShowLayout!!
            }
            // The caller's isStartAct is not passed on; the base class always gets true.
            super.showAd(activity, adLayout, isRootView, true)
            return
        } ?: AdLog.log(
            AppHelper.decode("", ""), "#${adName} AD - Load: loadAndShowAd return, checkAdIdMapUseful false")
    }

    /**
     * A true flag picks the plain default layout and false the one with margin; the SDK is
     * initialized first on every call.
     */
    fun createLoadingView(): LoadingLayout {
        AdSdk.instance.ensureInitialized(context)
        return if (LogText.logFlag("ad_log, flutter adjustAd: ", AppHelper.decode("", ""), FlutterAdSettings.adjustAd())) {
            defaultViewLoadingLayout.value
        } else {
            customViewLoadingLayout.value
        }
    }

    fun showAdWithPlacement(activity: Activity, layout: ViewGroup, adPlacement: String) {
        this.adPlacement = adPlacement
        AdSdk.instance.ensureInitialized(context)
        showAd(activity, layout, LogText.logFlag("ad_log, flutter adjustAd: ", AppHelper.decode("", ""), FlutterAdSettings.adjustAd()), false)
    }

    override val adName: String get() {
        return AppHelper.decode("", "")
    }

    /**
     * Empty while a trial is active or the config map is empty, otherwise the map's first value;
     * an empty id makes showAd stop.
     */
    override fun getAdUnitId(context: Context): String {
        val adCid1 = if (AppUtils.isTrialActive(context)) "" else {
            val map = app.util7.AppUtils.loadOrderedConfig(context, "")
            if (map.isNotEmpty()) map.values.first() else ""
        }
        return adCid1
    }

    /**
     * Enabled unless the remote config holds 0 for the switch key. A missing key (default 1) or a
     * null config both count as enabled.
     */
    override val adEnabled: Boolean
        get() = AdRemoteSettings.getInstance().remoteConfig?.optInt(AdRemoteSettings.BANNER_SWITCH_KEY, 1) != 0
}
