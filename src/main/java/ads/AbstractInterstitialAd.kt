/*
 * Loads and shows an AdMob interstitial through an InterstitialAdInfo that is created on first use
 * and kept until destroyAd. loadInterstitial builds the info, starts the SDK and issues at most
 * one InterstitialAd.load at a time, guarded by the info's loading flag and its ad. showOnResume
 * and loadForDebug only report a ready ad or start a load. showInterstitialNow displays the ad,
 * marks it shown and, when reloading is enabled, records a unique show time in BaseAd and in
 * preferences. The activity is held only weakly, in target.
 */
package ads

import android.app.Activity
import android.content.Context
import app.dialog.SystemUiUtils
import ads.helper.FullScreenAdCallback
import ads.helper.InterstitialLoadCallback as InterstitialLoadHandler
import logging.DebugLog
import app.prefs.PreferenceStore
import sdk.AdSdk
import utils.UniqueTime
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.lang.ref.WeakReference
import java.util.ArrayList
import touch.assistivetouch.easytouch.debug.DebugLoadAdActivity

abstract class AbstractInterstitialAd(context: Context) : BaseAd(context, 0) {
    var adInfo: InterstitialAdInfo? = null

    var hasShown = false

    var loadRequested = false

    val loadCallback = InterstitialLoadCallback(this, 0)

    override val adKey: String
        get() = adName

    abstract val isShowOnNavigationEnabled: Boolean

    abstract val isReloadEnabled: Boolean

    abstract val isResumeCheckRequired: Boolean

    // The debug ad screen drives the load and show steps one by one under these names
    fun isEnabled(): Boolean = adEnabled

    /**
     * Reads target as an activity reference; it is null when target holds anything other than a
     * WeakReference.
     */
    @Suppress("UNCHECKED_CAST")
    var contextRef: WeakReference<Activity>?
        get() = target as? WeakReference<Activity>
        set(value) {
            target = value
        }

    /**
     * True from the first loadInterstitial call that passes its checks; destroyAd clears it.
     */
    val isLoading: Boolean get() = loadRequested

    fun showAd() {
        contextRef?.get()?.let { showInterstitialNow(it) }
    }

    fun showAd(activity: Activity) = showInterstitialNow(activity)

    fun showPending() = logLoadingState()

    fun startLoad() = logStartLoad()

    fun initialize() = notifyLoadStart()

    fun loadAd(activity: Activity?) = loadInterstitial(activity)

    fun loadForDebug(activity: DebugLoadAdActivity) {
        if (isAdReady(activity)) {
            logLoaded()
        } else if (loadRequested) {
            logLoadingState()
        } else {
            logStartLoad()
            notifyLoadStart()
            loadInterstitial(activity)
        }
    }

    open fun destroyAd(context: Context) {
        logDestroy()
        val info = adInfo
        info?.listener = null
        info?.release()

        adInfo = null
        loadRequested = false

        // owner holds the listener list made by BaseAd(context, 0); clearing it drops every
        // listener.
        val m = owner as ArrayList<*>
        m.clear()
    }

    open fun isAdReady(context: Context): Boolean {
        // Once hasShown is set, this returns false even if the info still holds an ad.
        return adEnabled && adInfo?.ad != null && !hasShown
    }

    fun loadInterstitial(activity: Activity?) {
        if (activity == null || !adEnabled) return
        loadRequested = true

        if (adInfo == null) {
            val key = adKey
            val unit = getAdUnitId(activity)
            val info = InterstitialAdInfo(key, unit)
            adInfo = info.apply {
                listener = loadCallback
            }
        }
        val info = adInfo ?: return

        AdSdk.instance.ensureInitialized(activity)
        // Only one request runs per info: a load already in flight or an ad already held ends the
        // call here.
        if (info.loading || info.ad != null) return

        val appContext = activity.applicationContext

        // When the click limit is reached, no request is made and the info is told the load
        // failed.
        if (info.isClickLimitReached(appContext)) {
            info.onLoadFailed(appContext)
            return
        }

        val adId = info.adId
        val builder = AdRequest.Builder()
        // Set before the call so a second loadInterstitial made meanwhile returns early; the catch
        // resets it when load throws synchronously.
        info.loading = true
        try {
            InterstitialAd.load(activity, adId, builder.build(), InterstitialLoadHandler(info, appContext))
        } catch (e: Exception) {
            info.loading = false
            e.printStackTrace()
            info.listener?.onAdLoadFailed(e.message)
        }
    }

    open fun showOnResume(activity: Activity) {
        if (!adEnabled) return
        // With show on navigation enabled, nothing happens while SystemUiUtils reports the start
        // period.
        if (isShowOnNavigationEnabled && SystemUiUtils.isWithinStartPeriod(activity)) return

        this.target = WeakReference(activity)

        if (isAdReady(activity)) {
            logLoaded()
            // A ready ad is not shown here; listeners only get their show action.
            notifyLoaded()
        } else if (loadRequested) {
            logLoadingState()
        } else {
            logStartLoad()
            notifyLoadStart()
            loadInterstitial(activity)
        }
    }

    open fun showInterstitialNow(activity: Activity) {
        if (!adEnabled || (isResumeCheckRequired && SystemUiUtils.isWithinStartPeriod(activity))) return

        target = WeakReference(activity)

        if (isAdReady(activity)) {
            val info = adInfo
            if (info != null) {
                val appContext = activity.applicationContext
                val ad = info.ad
                if (ad == null) {
                    info.listener?.onAdShown(false)
                } else {
                    info.loading = false

                    try {
                        ad.setFullScreenContentCallback(FullScreenAdCallback(info, appContext))
                        ad.show(activity)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        info.listener?.onAdShown(false)
                    }
                }
            }

            // Set even when showing threw, so isAdReady returns false from here on.
            hasShown = true

            if (isReloadEnabled) {
                var lastShowTime = System.currentTimeMillis()
                var lastTimestamp = UniqueTime.lastTimestamp
                // Keeps show times strictly increasing: if the clock reads 1000 and the last stamp
                // is also 1000, the stored time becomes 1001.
                if (lastShowTime > lastTimestamp) {
                    UniqueTime.lastTimestamp = lastShowTime
                } else {
                    lastShowTime = ++lastTimestamp
                    UniqueTime.lastTimestamp = lastShowTime
                }

                BaseAd.lastShowTime = lastShowTime

                val controller = PreferenceStore.getInstance(activity)
                PreferenceStore.putLong(controller, "ad_pl_lsft", lastShowTime)
            }
        } else if (loadRequested) {
            logLoadingState()
        } else {
            DebugLog.log("AdLog $adName ad showed but no ad!")
        }
    }
}
