package app.ads3

import android.content.Context
import app.R
import app.account.AccountUtils
import app.ads.listener.AdListener2
import app.prefs.AdRemoteSettings
import app.application.AppHolder
import ads.helper.MediaNativeAd
import app.text.StringCodec.decodeString
import app.util5.ListUtils.lastValue
import app.util7.AppUtils
import java.util.Objects

object AdConfigHolder : MediaNativeAd() {

    init {
        helper = SomeDialog()
    }

    var placement: AdListener2? = null

    override fun getNativeAdUnitId(context: Context): String {
        var targetAdId = ""
        if (!AccountUtils.isTrialActive(context)) {
            val adIdMap = AppUtils.loadOrderedConfig(context, "")
            if (!adIdMap.isEmpty()) {
                targetAdId = lastValue(adIdMap.values) as String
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
        return if (Objects.equals(AdRemoteSettings.current().currentConfig(ctx), decodeString("",""))) {
            R.layout.ad_card_medium_meta
        } else {
            R.layout.ad_card_medium_admob
        }
    }
}
