package ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

/**
 * The banner ads that are shown, destroyed and checked under these names: the same banner as
 * AbstractBannerAd, with the layout and size ids it is given.
 */
abstract class BaseAdBanner(context: Context, layoutId: Int, adSizeId: Int) :
    AbstractBannerAd(context, layoutId, adSizeId) {

    /** Whether a load was started since the last destroy. */
    val loaded: Boolean
        get() = hasRequested

    var isLoading: Boolean
        get() = adInfo?.loading == true
        set(value) { adInfo?.loading = value }

    /** Whether the ad's view is on screen. */
    val isShowing: Boolean
        get() = adInfo?.adView?.parent != null

    /** Which container shows the ad: true the service's, false the activity's, null not chosen yet. */
    var showInService: Boolean? = null

    fun isLoaded(context: Context): Boolean = isAdLoaded(context)

    open fun show(activity: Activity, adLayout: ViewGroup, loadNow: Boolean) {
        showAd(activity, adLayout, isCollapsible, false)
    }

    open fun destroy(context: Context) {
        destroyAd(context)
    }
}
