package app.ads3

import android.content.Context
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
        helper = SomeDialog()
    }

    var placement: AdListener2? = null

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
        return if (Objects.equals(AdRemoteSettings.getInstance().getAdSource(ctx), decodeString("",""))) {
            R.layout.ad_card_medium_meta
        } else {
            R.layout.ad_card_medium_admob
        }
    }
}
