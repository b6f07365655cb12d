package app.ads3

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import app.account.AccountUtils
import ads.AbstractBannerAd
import loading.LoadingAutoDismisser
import loading.LoadingLayout
import loading.LoadingLayoutAlt
import loading.LoadingLayoutDefault
import app.ads.helper.LoadingLayoutDefault2
import loading.LoadingLayoutWithMargin
import app.ads.listener.AdListener2
import app.prefs.AdRemoteSettings
import app.flutter.FlutterConfig
import app.logging.LogFormat.sendBooleanFlag
import app.prefs.FlutterPrefs
import app.remote.RemoteFlags
import app.startup.TaskRunner
import app.text.StringCodec.decodeString
import app.user.UserState
import app.util4.AppHelper
import app.util5.ListUtils.lastValue
import app.registry.AppServices
import app.util7.AppUtils

class BannerAdHost(val context: Context, val carouselPos: Int) :
    AbstractBannerAd(
        context,
        AdLayouts.layoutIdForApplication(),
        if (carouselPos == 1) 2131493036 else 2131493037
    ) {

    var loadingDismisser: LoadingAutoDismisser? = null

    var adShown = false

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

    val reloadListener: AdListener2 = (if (carouselPos == 1) TaskRunner(
        this,
        12
    ) else TaskRunner(this, 10))

    override fun destroyAd(context: Context) {
        super.destroyAd(context)
        adShown = false
        loadingDismisser?.let {
            it.dismiss()
            removeListener(it)
        }
        if (carouselPos == 0) instance = null else instanceAlt =
            null
    }

    override fun showAd(activity: Activity, group: ViewGroup, z: Boolean, z1: Boolean) {
        if (!this.isAdEnabled()) {
            AdLog.log(
                decodeString("",""),
                "#${getAdName()} AD - Load: loadAndShowAd return, isOpenThisAd = ${isAdEnabled()}"
            )
            return
        }

        val adUnitId = this.getAdUnitId(activity)
        if (adUnitId.isNotEmpty()) {
            addListener(reloadListener as TaskRunner)
            if (this.isAdLoaded(activity)) {
            } else {
                if (loadingDismisser == null) {
                    loadingDismisser = if (carouselPos == 0) {
                        LoadingAutoDismisser(createLoadingView()).apply {
                            setStopped(true)
                        }
                    } else {
                        LoadingAutoDismisser(createAltLoadingView())
                    }
                } else {
                    if (carouselPos == 0) {
                        loadingDismisser!!.setLoadingLayout(createLoadingView())
                    } else {
                        loadingDismisser!!.setLoadingLayout(createAltLoadingView())
                    }
                }
                addListener(loadingDismisser!!)
                loadingDismisser!!.showIn(group)
            }
            super.showAd(activity, group, z, true)
        } else {
            AdLog.log(
                decodeString("",""),
                "#${getAdName()} AD - Load: loadAndShowAd return, checkAdIdMapUseful false"
            )
        }
    }

    fun createLoadingView(): LoadingLayout {
        FlutterPrefs.instance.load(context)
        return if (sendBooleanFlag(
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
        FlutterPrefs.instance.load(context)
        return if (sendBooleanFlag(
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

    override fun getAdName(): String {
        return if (carouselPos == 0) decodeString("","") else decodeString("","")
    }

    override fun getAdUnitId(context: Context): String {
        var targetAdId = ""
        if (carouselPos == 0) {
            if (!AccountUtils.isTrialActive(context)) {
                val adIdMap =
                    AppUtils.loadOrderedConfig(context, "")
                if (!adIdMap.isEmpty()) {
                    targetAdId = lastValue(adIdMap.values) as String
                }
            }
        } else {
            val isNewUser = UserState.isNewUser()
            AdLog.log(decodeString("",""), "#${getAdName()} AD - getIdMap: isNewUser=$isNewUser")
            if (!AccountUtils.isTrialActive(context)) {
                if (isNewUser) {
                    val adIdMap =
                        AppUtils.loadOrderedConfig(context, "")
                    if (!adIdMap.isEmpty()) {
                        targetAdId = lastValue(adIdMap.values) as String
                    }
                } else if (RemoteFlags.isEnabled()) {
                    val adIdMap =
                        AppUtils.loadOrderedConfig(context, "")
                    if (!adIdMap.isEmpty()) {
                        targetAdId = lastValue(adIdMap.values) as String
                    }
                } else {
                    val adIdMap =
                        AppUtils.loadOrderedConfig(context, "")
                    if (!adIdMap.isEmpty()) {
                        targetAdId = lastValue(adIdMap.values) as String
                    }
                }
            }
        }
        return targetAdId
    }

    override fun isAdEnabled(): Boolean {
        val remoteSetting = AdRemoteSettings.current().json
        return if (remoteSetting != null) {
            remoteSetting.optInt(
                if (carouselPos == 0) AdRemoteSettings.KEY_ENABLED_A else AdRemoteSettings.KEY_ENABLED_B,
                1
            ) != 0
        } else true
    }
}
