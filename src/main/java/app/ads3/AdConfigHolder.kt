/*
 * Supplies one shared native ad slot on top of MediaNativeAd. It resolves the ad unit id from the
 * ordered config unless a trial is active, and chooses the loading layout and the card layout. It
 * also exposes show, release and listener aliases that forward to the base class.
 */
package app.ads3

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd
import touch.assistivetouch.easytouch.R
import app.dispatch.AppUtils as AccountUtils
import app.ads.listener.AdListener2
import app.prefs.AdRemoteSettings
import app.application.AppHolder
import ads.helper.MediaNativeAd
import app.text.AppHelper.decodeString
import app.util7.AppUtils
import java.util.Objects

object AdConfigHolder : MediaNativeAd() {

    init {
        // Runs when the object is first touched, so helper is set before any call made through
        // this object.
        helper = SomeDialog()
    }

    var placement: AdListener2? = null

    // The language screen reaches this ad, its listener and its native ad under these names
    val loader: AdConfigHolder
        get() = this
    val adapter: NativeAd?
        get() = nativeAd
    /**
     * listener is only another name for placement, so a value set through either one is read back
     * through both.
     */
    var listener: AdListener2?
        get() = placement
        set(value) {
            placement = value
        }

    fun showAd(context: Context?, adLayout: ViewGroup, isChangeView: Boolean) = show(context, adLayout, isChangeView)

    fun release(context: Context?) = destroy(context)

    /**
     * An empty id means no ad is loaded. It is returned when a trial is active or the ordered
     * config is empty; otherwise the map's last value is used, and it must be a String or the cast
     * throws.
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

    override fun getAdTag(): String = decodeString("","")
    override fun getLayoutId(): Int {
        return R.layout.ad_top_loading_layout
    }

    override fun getMediaLayoutId(): Int {
        val ctx = AppHolder.getApplication()
        // Objects.equals stays null-safe when no ad source is stored. A match picks the Meta card
        // layout, and any other value, null included, picks the AdMob card.
        return if (Objects.equals(AdRemoteSettings.getInstance().getAdSource(ctx), decodeString("",""))) {
            R.layout.ad_card_medium_meta
        } else {
            R.layout.ad_card_medium_admob
        }
    }
}
