/*
 * Shows a banner ad inside a layout the caller supplies. The first showAd call creates and loads a
 * BannerAdInfo, and later calls display it once its native ad exists. showAd takes one of three
 * paths: it shows a loaded ad, only logs while a request is pending, or starts a request.
 * destroyAd empties the container, detaches and destroys the info, clears the pending flag and
 * drops every registered listener, so the next showAd starts a fresh load.
 */
package ads

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import java.util.ArrayList

abstract class AbstractBannerAd(context: Context, format: Int, size: Int) : BaseAd(context, 0) {

    var adContainerRef: WeakReference<ViewGroup>? = null

    /**
     * Non-null, so each new BannerAdInfo gets mediaAspectRatio 1.
     */
    val defaultSize: Int? = 1

    val adFormat = format

    var adInfo: BannerAdInfo? = null

    val adSize = size

    /**
     * Set before the first load and cleared by destroyAd; while it is true and no ad is loaded,
     * showAd only logs.
     */
    var hasRequested = false

    var isCollapsible: Boolean = true

    val loadListener = InterstitialLoadCallback(this, 1)

    open fun destroyAd(context: Context) {
        logDestroy()
        val container = adContainerRef
        if (container != null) {
            val adContainer = container.get()
            adContainer?.removeAllViews()
        }
        adContainerRef = null
        val info = adInfo
        info?.listener = null
        info?.destroy(context)
        adInfo = null
        hasRequested = false

        // The BaseAd(context, 0) constructor made owner the listener list, so this cast holds
        // here.
        val page = owner as ArrayList<*>
        page.clear()
    }

    fun isAdLoaded(context: Context): Boolean {
        return adEnabled && adInfo?.nativeAd != null
    }

    open fun showAd(activity: Activity, adLayout: ViewGroup, collapsible: Boolean, useAppContext: Boolean) {
        val context: Context = activity
        if (!adEnabled) return

        target = WeakReference(activity)
        adContainerRef = WeakReference(adLayout)
        isCollapsible = collapsible

        if (isAdLoaded(activity)) {
            logLoaded()

            if (adLayout.visibility != View.VISIBLE) {
                adLayout.visibility = View.VISIBLE
            }
            val info = adInfo
            info?.show(if (useAppContext) activity.applicationContext else context, adLayout)
        } else if (hasRequested) {
            logLoadingState()
        } else {
            logStartLoad()
            notifyLoadStart()
            if (!adEnabled) return

            hasRequested = true

            if (adInfo == null) {
                val key = adKey
                val unit = getAdUnitId(activity)
                val info = BannerAdInfo(adFormat, adSize, key, unit)
                info.listener = loadListener
                adInfo = info
                defaultSize?.let { adInfo?.mediaAspectRatio = it }
            }
            val info = adInfo
            info?.load(activity)
        }
    }

    override val adKey: String
        get() = adName

    override val adType: Int
        get() = adFormat
}
