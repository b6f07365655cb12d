/*
 * Debug screen for driving ad loading by hand. Twelve buttons each call loadAd, showOnResume or
 * showAd on the object that one of four AdLoader holders returns for this activity. Another button
 * runs CleanInterstitialLoader through a show-or-load sequence, and the last one only initializes
 * the ad SDK. initViews and initData are empty, so nothing loads until a button is pressed.
 */
package touch.assistivetouch.easytouch.debug

import android.view.View
import ads.AdLoader
import app.dispatch.AppUtils as ListUtils
import app.core.BaseActivity
import interstitial.CleanInterstitialLoader
import sdk.AdSdk
import touch.assistivetouch.easytouch.R
import java.lang.ref.WeakReference

class DebugLoadAdActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_debug_showhideads

    override fun initViews() {

    }

    override fun initData() {

    }

    override fun getHeightTrackedViews(): List<View> {
        return ListUtils.toSingletonList(findViewById<View>(R.id.nav)!!)
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.iv_btn_back -> {
                finish()
            }
            // The buttons come in load, auto-reload and show triples for each loader, and the
            // auto-reload ones call showOnResume.
            R.id.reward -> {
                AdLoader.interstitialLoader.getInterstitial(this).loadAd(this)
            }
            R.id.auto_reload_reward -> {
                AdLoader.interstitialLoader.getInterstitial(this).showOnResume(this)
            }
            R.id.show_reward -> {
                AdLoader.interstitialLoader.getInterstitial(this).showAd(this)
            }
            R.id.interstitial -> {
                AdLoader.rewardLoader.getReward(this).loadAd(this)
            }
            R.id.auto_reload_interstitial -> {
                AdLoader.rewardLoader.getReward(this).showOnResume(this)
            }
            R.id.show_interstitial -> {
                AdLoader.rewardLoader.getReward(this).showAd(this)
            }
            R.id.native_ad -> {
                AdLoader.bannerLoader.getBanner(this).loadAd(this)
            }
            R.id.auto_reload_native_ad -> {
                AdLoader.bannerLoader.getBanner(this).showOnResume(this)
            }
            R.id.show_native_ad -> {
                AdLoader.bannerLoader.getBanner(this).showAd(this)
            }
            R.id.banner_ad -> {
                AdLoader.nativeLoader.getNative(this).loadAd(this)
            }
            R.id.auto_reload_banner_ad -> {
                AdLoader.nativeLoader.getNative(this).showOnResume(this)
            }
            R.id.show_banner_ad -> {
                AdLoader.nativeLoader.getNative(this).showAd(this)
            }
            R.id.btn_show_interstitial_ad -> {
                // Inside apply, this is the loader, so the activity has to be named with
                // this@DebugLoadAdActivity.
                CleanInterstitialLoader.holder.getLoader(this).apply {
                    // If isEnabled returns false, the button does nothing.
                    if (isEnabled()) {
                        // Held through a WeakReference, so the loader's reference does not by
                        // itself keep this activity from being garbage-collected.
                        contextRef = WeakReference(this@DebugLoadAdActivity)
                        // A ready ad is shown at once. Otherwise a load already in flight gets
                        // showPending, and only when idle does the loader run startLoad,
                        // initialize and loadAd in that order.
                        if (hasAd(this@DebugLoadAdActivity)) {
                            showAd()
                        } else {
                            if (isLoading) {
                                showPending()
                            } else {
                                startLoad()
                                initialize()
                                loadAd(this@DebugLoadAdActivity)
                            }
                        }
                    }
                }
            }
            R.id.btn_debug_init_sdk -> {
                AdSdk.instance.also { it.ensureInitialized(this) }
            }
        }
    }

}
