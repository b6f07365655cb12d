package app.ads3

import app.ads.listener.AdListener2
import ads.AdLoaderPool
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import ads.BaseAdBanner
import app.analytics.EventTracker
import app.core.BaseActivity
import app.core2.AppFacade
import app.dispatch.AppUtils
import app.prefs.AdRemoteSettings
import app.registry.AppServices
import app.startup.TaskRunner
import app.text.AppHelper
import loading.LoadingAutoDismisser
import logtext.LogText

/**
 * Ad shown inside a layout container. The [variant] selects the remote switch key,
 * the registered handler and the companion instance slot that is cleared on destroy.
 */
class BannerAd(val context: Context, val variant: Int) :
    BaseAdBanner(context, AdHelper.getLayoutId(context), 0) {

    var adModel: LoadingAutoDismisser? = null
    var previousContentWidth: Int? = null
    var placement: String = ""
    var pendingShow: Boolean = false

    // Set when the banner must load again once its screen returns (the remove screen's form of show)
    var needsReload: Boolean = false

    fun load(activity: Activity, layout: ViewGroup, loadNow: Boolean) = show(activity, layout, loadNow)

    init {
        // Register this variant's handler
        registerClickHandler()
    }

    private fun registerClickHandler() {
        val handler = TaskRunner(
            this,
            when (variant) {
                1 -> 9
                2 -> 13
                else -> 8
            },
        )
        addListener(handler)
    }

    /**
     * Determines whether this ad is switched on in the remote config
     */
    override val adEnabled: Boolean get() {
        val config = AdRemoteSettings.getInstance().remoteConfig ?: return true
        return when (variant) {
            0 -> config.optInt(
                AdRemoteSettings.BANNER_SWITCH_KEY,
                1
            ) != 0

            1 -> config.optInt(
                AdRemoteSettings.INTERSTITIAL_SWITCH_KEY,
                1
            ) != 0

            else -> config.optInt(
                AdRemoteSettings.NATIVE_SWITCH_KEY,
                1
            ) != 0
        }
    }

    /**
     * Gets the configured ad unit ID, or an empty string if there is none
     */
    override fun getAdUnitId(context: Context): String {
        var isNewUser = false
        if (variant == 1) {
            isNewUser = EventTracker.isNewUser
            AdLog.log(
                AppHelper.decodeString("", ""),
                LogText.concat("#", adName, " AD - getIdMap: isNewUser=", isNewUser, AdLog)
            )
        }
        return if (AppUtils.isTrialActive(context)) {
            ""
        } else {
            val adMap = if (isNewUser) {
                app.util7.AppUtils.loadOrderedConfig(context as Activity, "")
            } else {
                app.util7.AppUtils.loadOrderedConfig(context as Activity, "")
            }
            if (adMap.isNotEmpty()) {
                adMap.values.first()
            } else {
                ""
            }
        }
    }

    /**
     * Clean up resources
     */
    override fun destroy(context: Context) {
        super.destroy(context)

        // Clean up current ad
        adModel?.let {
            it.dismiss()
            removeListener(it)
        }

        // Clear state
        adModel = null
        previousContentWidth = null

        // Clear singleton instance for this variant
        when (variant) {
            0 -> bannerInstance = null
            1 -> interstitialInstance = null
            else -> nativeInstance = null
        }
    }

    /**
     * Loads and displays the ad in the given layout
     */
    override fun show(activity: Activity, layout: ViewGroup, loadNow: Boolean) {
        if (!adEnabled) {
            AdLog.log(
                AppHelper.decodeString("", ""),
                LogText.concat(
                    "#",
                    adName,
                    " AD - Load: loadAndShowAd return, isOpenThisAd = ",
                    adEnabled,
                    AdLog
                )
            )
            return
        }

        val adUnitId = getAdUnitId(activity)
        if (adUnitId.isEmpty()) {
            LogText.logConcat(
                "#",
                adName,
                " AD - Load: loadAndShowAd return, checkAdIdMapUseful false",
                AdLog,
                AppHelper.decodeString("", "")
            )
            return
        }

        if (isLoaded(activity) || loaded) {
            // Check if we need to recreate the ad due to screen size change
            val contentWidth = previousContentWidth

            if (contentWidth != null) {
                val currentWidth = activity.resources.displayMetrics.widthPixels
                if (contentWidth != currentWidth) {
                    destroy(activity)
                }
            }
        }

        // Create a new ad if needed
        if (!isLoaded(activity)) {
            val loadingLayout = AdHelper.createAdLoader(context)
            adModel = LoadingAutoDismisser(loadingLayout)
            adModel?.let {
                addListener(it)
                it.showIn(layout)
            }
        }

        // Track current width to detect screen size changes
        previousContentWidth = activity.resources.displayMetrics.widthPixels
        super.show(activity, layout, true)
    }

    /**
     * Handles a pending show by destroying this ad and showing a fresh instance,
     * with an optional listener attached
     */
    fun showWithCallback(
        activity: Activity,
        layout: ViewGroup?,
        placement: String,
        listener: AdListener2?,
    ) {
        if (layout == null) {
            return
        }

        // Handle pending show operations
        if (pendingShow) {
            pendingShow = false
            destroy(activity)

            // Create manager with optional listener
            val manager = loader.getInstance(activity)
            if (listener != null) {
                manager.addListener(listener)
            }
            manager.showNow(activity, layout, placement)
        }
    }

    /**
     * High-level method to show ad immediately
     */
    fun showNow(activity: Activity, layout: ViewGroup?, placement: String) {
        if (layout != null) {
            this.placement = placement
            show(activity = activity, layout = layout, loadNow = false)
        }
    }

    // The screens call the pending show and the first show under these names
    fun show(activity: Activity, layout: ViewGroup?, placement: String, listener: AdListener2?) =
        showWithCallback(activity, layout, placement, listener)

    fun loadInto(activity: Activity, layout: ViewGroup?, placement: String) = showNow(activity, layout, placement)

    fun loadBanner(activity: Activity, layout: ViewGroup?, placement: String) = showNow(activity, layout, placement)

    fun showBanner(activity: Activity, layout: ViewGroup?, placement: String, listener: AdListener2?) =
        showWithCallback(activity, layout, placement, listener)

    fun addCallback(listener: AdListener2?) = addListener(listener)

    fun removeCallback(listener: AdListener2?) = removeListener(listener)

    // The menu editor shows the banner again under this name once its loading ends
    fun playTransition(activity: Activity, layout: ViewGroup?, placement: String) = showIfLoaded(activity, layout, placement)

    /**
     * Method to check and show ad only if already loaded
     */
    fun showIfLoaded(
        activity: Activity,
        layout: ViewGroup?,
        placement: String,
    ) {
        if (isLoaded(activity) || loaded) {
            showNow(activity, layout, placement)
        }
    }

    /**
     * Gets identifier for this ad instance
     */
    override val adName: String get() {
        return AppHelper.decodeString(
            "",
            ""
        )
    }

    companion object {
        // Current instance for each variant
        @Volatile
        var bannerInstance: BannerAd? = null

        @Volatile
        var interstitialInstance: BannerAd? = null

        @Volatile
        var nativeInstance: BannerAd? = null

        val registry = AppServices()
        val loader = AdLoaderPool()
        val cache = AppFacade(25)

        // Callers name the banner slot and its getter so
        var instance: BannerAd?
            get() = bannerInstance
            set(value) {
                bannerInstance = value
            }

        fun getInstance(context: Context): BannerAd = loader.getInstance(context)

        fun get(context: Context): BannerAd = loader.getInstance(context)

        // Hands a pending show over to a fresh instance from the cache
        fun showInto(
            instance: BannerAd,
            activity: BaseActivity,
            adContainerId: ViewGroup?,
            placement: String,
        ) {
            if (adContainerId == null) {
                return
            }

            if (instance.pendingShow) {
                instance.pendingShow = false
                instance.destroy(activity)

                val adInstance = loader.getInstance(activity)
                adInstance.showNow(activity, adContainerId, placement)
            }
        }
    }
}
