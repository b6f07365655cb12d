/*
 * Runs the three-page guide screen and places banner, popup and interstitial ads around it.
 * initData refreshes remote ad settings and stores the adjust-flag result in isRTL. initViews then
 * uses isRTL to pick page images, text size and whether the arrow or the bottom bar is the next
 * control. Page selections from ViewPager2 and callbacks from InterAdListenerImpl both feed
 * updateNextBtn, updateAnimation and updateArrowVisibility, and their output depends on
 * guideAdEnabled, which is set from outside through guideEnabled. goNext advances page by page,
 * and on the last page navigateToMain clears the first-launch flag and finishes; onDestroy
 * releases both ad controllers and the listener.
 */
package touch.assistivetouch.easytouch.splash.guide

import app.guide.adapter.GuideReasonAdapter
import flutter.FlutterAdSettings
import ads.AdShowListener
import ads.BannerAdLockController
import ads.InterstitialAdLockController
import ads.PopupAdLockController
import sdk.AdSdk
import app.analytics.EventTracker
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.viewpager.attach.AdapterAttacher
import app.guide.InjectingGuideActivity as BaseActivity
import app.text.AppHelper as StringCodec
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.util5.AndroidUtils
import logtext.LogText
import android.view.ViewGroup.MarginLayoutParams
import logging.log
import logging.logBeta
import app.prefs.AdRemoteSettings
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.common.views.dotsindicator.DotsIndicator
import app.core2.AppFacade
import touch.assistivetouch.easytouch.splash.isAppFirstLaunch
import touch.assistivetouch.easytouch.splash.isFirstGuideEnabled
import app.dialog.SystemUiUtils

class GuideActivity : BaseActivity() {

    private var pagerBottomBar: ViewGroup? = null
    private var txtTitle: TextView? = null
    private var imgArrow: ImageView? = null
    var pager: ViewPager2? = null
    private var flLastPageBottom: ViewGroup? = null
    var dotsIndicator: DotsIndicator? = null
    private var viewStartBtn: View? = null

    private var llAd: LinearLayout? = null
    private var flStartBtn: ViewGroup? = null
    private var animationView: LottieAnimationView? = null
    /**
     * Defaults to false and is written only through guideEnabled. Until an outside caller sets it,
     * every page shows the start button and the last-page area, and no animation plays.
     */
    private var guideAdEnabled: Boolean = false
    private val guideViewModel by viewModels<GuideViewModel>()
    /**
     * Filled once in initViews; the isEmpty check keeps a repeated initViews call from adding
     * duplicate pages to the adapter.
     */
    private val pages = ArrayList<View>()
    private var isScreenshot = true
    /**
     * Holds the adjust-flag result from initData, not the locale direction, which is read
     * separately where needed. It chooses arrow versus bottom bar, image variants and text size.
     */
    private var isRTL = false
    /**
     * A single instance is kept so that onDestroy removes exactly the listener that initViews
     * added.
     */
    private val interAdListener = InterAdListenerImpl()

    /**
     * Sets bar colors, edge-to-edge mode and light bar icons as a side effect before returning the
     * layout id to the base class.
     */
    override fun getLayoutId(): Int {
        SystemUiUtils.setStatusBarColorSafe(window, getColor(R.color.bg_main))
        SystemUiUtils.setNavigationBarColorSafe(window, getColor(R.color.bg_nav))

        SystemUiUtils.setEdgeToEdge(window)

        SystemUiUtils.setStatusBarLight(window, true)

        SystemUiUtils.setNavigationBarLight(window, true)
        return R.layout.activity_guide
    }

    override fun initData() {
        AdRemoteSettings.getInstance().updateRemoteConfigAsync(applicationContext)
        AdSdk.instance.ensureInitialized(this)
        // initViews reads this flag to build pages and choose controls, so it has to be set before
        // the views are built; otherwise it stays false and the non-flag choices apply.
        isRTL = LogText.logFlag(
            "ad_log, flutter adjustAd: ",
            StringCodec.decode("", ""),
            FlutterAdSettings.adjustAd()
        )
        // The popup is rendered only when showAd returns true for this activity.
        if (PopupAdLockController.forView(this).showAd(this)) {
            PopupAdLockController.forView(this).render(this, StringCodec.decode("", ""))
        }
        EventTracker.clearAll()

    }

    override fun initViews() {
        pagerBottomBar = findViewById(R.id.pager_bottom_bar)
        txtTitle = findViewById(R.id.txtTitle)
        imgArrow = findViewById(R.id.imgArrow)
        pager = findViewById(R.id.pager)
        flLastPageBottom = findViewById(R.id.flLastPageBottom)
        dotsIndicator = findViewById(R.id.dots_indicator)
        viewStartBtn = findViewById(R.id.btnStart)
        llAd = findViewById(R.id.adContainer)
        flStartBtn = findViewById(R.id.flStartBtn)
        animationView = findViewById(R.id.animation_view)
        // The bottom bar and the arrow both call goNext, so whichever one the isRTL branch below
        // leaves visible acts as the next control.
        pagerBottomBar?.let { SystemUiUtils.setOnClickAction(it) { goNext() } }
        imgArrow?.let { SystemUiUtils.setOnClickAction(it) { goNext() } }
        pager?.let { viewPager ->
            if (pages.isEmpty()) {
                // Inflated with a null parent, so layout_* attributes on the page root are not
                // applied at inflation.
                pages.add(layoutInflater.inflate(R.layout.item_guide_part_page, null).apply {
                    val imgThumb = findViewById<ImageView>(R.id.imgThumb)!!
                    val txtTip = findViewById<TextView>(R.id.txtTip)!!
                    val activityResources = this@GuideActivity.resources
                    // Only the first page checks locale direction. An RTL locale gives rtl_left
                    // with the flag set and rtl_right without it; an LTR locale gives ltr_left or
                    // ltr_right the same way. Pages two and three use the flag alone.
                    val resView = if (TextUtils.getLayoutDirectionFromLocale(
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) activityResources.configuration.locales[0]
                            else activityResources.configuration.locale
                        ) == View.LAYOUT_DIRECTION_RTL
                    ) {
                        if (isRTL)
                            R.drawable.ic_guide_page1_rtl_left
                        else R.drawable.ic_guide_page1_rtl_right
                    } else if (isRTL)
                        R.drawable.ic_guide_page1_ltr_left
                    else R.drawable.ic_guide_page1_ltr_right
                    imgThumb.setImageResource(resView)
                    txtTip.text = getString(R.string.content_guide_start_1)
                    // getDimension already returns pixels, so COMPLEX_UNIT_PX avoids scaling
                    // twice. The size is text_18 when the flag is set and text_16 otherwise.
                    txtTip.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                            if (isRTL) R.dimen.text_18 else R.dimen.text_16
                        )
                    )
                })
                pages.add(layoutInflater.inflate(R.layout.item_guide_part_page, null).apply {
                    val imgThumb = findViewById<ImageView>(R.id.imgThumb)!!
                    val txtTip = findViewById<TextView>(R.id.txtTip)!!
                    val resView = if (isRTL) R.drawable.ic_guide_page2_ltr_left
                    else R.drawable.ic_guide_page2_ltr_right
                    imgThumb.setImageResource(resView)
                    txtTip.text = getString(R.string.content_guide_start_2)
                    txtTip.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                            if (isRTL) R.dimen.text_18 else R.dimen.text_16
                        )
                    )
                })
                pages.add(layoutInflater.inflate(R.layout.item_guide_part_page, null).apply {
                    val imgThumb = findViewById<ImageView>(R.id.imgThumb)!!
                    val txtTip = findViewById<TextView>(R.id.txtTip)!!
                    val resView = if (isRTL) R.drawable.ic_guide_page3_ltr_left
                    else R.drawable.ic_guide_page3_ltr_right
                    imgThumb.setImageResource(resView)
                    txtTip.text = getString(R.string.content_guide_start_3)
                    txtTip.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                            if (isRTL) R.dimen.text_18 else R.dimen.text_16
                        )
                    )
                })
            }
            viewPager.adapter = GuideReasonAdapter(this, pages)
        }
        // Each selection refreshes the start button, the Lottie animation and the last-page area
        // together, all keyed on the new position.
        pager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateNextBtn(position)
                updateAnimation(position)
                updateArrowVisibility(position)
            }
        })
        pager?.let { viewPager ->
            dotsIndicator?.let { AdapterAttacher(0).attach(it, viewPager) }
        }

        // Set to true every time the guide views are built.
        guideViewModel.settingsStore.isFirstGuideEnabled = true
        if (isRTL) {
            imgArrow?.visibility = View.VISIBLE
            viewStartBtn?.visibility = View.GONE
            // INVISIBLE rather than GONE hides the bar but keeps its space in the layout.
            pagerBottomBar?.visibility = View.INVISIBLE
        } else {
            imgArrow?.visibility = View.GONE
            viewStartBtn?.visibility = View.VISIBLE
            pagerBottomBar?.visibility = View.VISIBLE
        }

        val rtl = isRTL
        // Skipped when the ad container is missing; the flag value is passed through to the banner
        // controller.
        llAd?.let { BannerAdLockController.forView(this).loadBanner(this, it, rtl, false) }
        // Added before tryShowInterAd so that callbacks from that load can reach
        // InterAdListenerImpl.
        InterstitialAdLockController.forView(this).addListener(interAdListener)
        tryShowInterAd()
    }

    /**
     * The start button is always shown when guideAdEnabled is false or on page 0; otherwise it
     * shows only on the last page, or never if there is no adapter. With three pages and the flag
     * on, positions 0, 1 and 2 give shown, hidden, shown.
     */
    private fun updateNextBtn(position: Int) {
        val visibility = if (guideAdEnabled && position != 0) {
            pager?.adapter?.let { position == it.itemCount - 1 } ?: false
        } else {
            true
        }
        // Compares against flStartBtn's current state so views and margins change only on a real
        // switch; a missing flStartBtn counts as hidden.
        val needUpdate = visibility != (flStartBtn?.visibility == View.VISIBLE)
        if (needUpdate) {
            flStartBtn?.visibility = if (visibility) View.VISIBLE else View.GONE
            viewStartBtn?.visibility = if (visibility) View.VISIBLE else View.GONE
            // The bottom bar sits 30dp up with the button and 100dp up without it. layoutParams is
            // reassigned so the changed margin takes effect.
            if (visibility) {
                pagerBottomBar?.let { bar ->
                    bar.layoutParams = (bar.layoutParams as? MarginLayoutParams)?.apply {
                        bottomMargin = bar.resources.getDimensionPixelSize(R.dimen.dp_30)
                    }
                }
            } else {
                pagerBottomBar?.let { bar ->
                    bar.layoutParams = (bar.layoutParams as? MarginLayoutParams)?.apply {
                        bottomMargin = bar.resources.getDimensionPixelSize(R.dimen.dp_100)
                    }
                }
            }
        }
    }

    /**
     * The last-page area hides only when guideAdEnabled is true and the position is 2, the third
     * page. With isRTL the arrow follows it; otherwise the bottom bar does.
     */
    fun updateArrowVisibility(position: Int) {
        val show = !guideAdEnabled || position != 2
        if (show != (flLastPageBottom?.visibility == View.VISIBLE)) {
            flLastPageBottom?.visibility = if (show) View.VISIBLE else View.GONE
            if (isRTL) {
                imgArrow?.visibility = if (show) View.VISIBLE else View.GONE
            } else {
                pagerBottomBar?.visibility = if (show) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Reads the locale direction directly, not isRTL, to pick the mirrored animation file.
     */
    fun updateAnimation(position: Int) {
        val isRtl = TextUtils.getLayoutDirectionFromLocale(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) resources.configuration.locales[0]
            else resources.configuration.locale
        ) == View.LAYOUT_DIRECTION_RTL
        // The looping animation plays only on page 1 with guideAdEnabled set, and leaving that
        // page cancels it. The visibility check keeps repeated calls from restarting playback.
        val show = guideAdEnabled && position == 1
        if (show != (animationView?.visibility == View.VISIBLE)) {
            animationView?.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                animationView?.setAnimation(
                    if (isRtl) R.raw.anim_ad_afton_rtl else R.raw.anim_ad_afton
                )
                animationView?.repeatCount = LottieDrawable.INFINITE
                animationView?.playAnimation()
            } else {
                animationView?.cancelAnimation()
            }
        }
    }

    /**
     * On the last page, logs guidenew_done for new users and leaves for the main screen. Otherwise
     * it moves forward one page, never past the last index; with no adapter lastIndex is 0, so
     * nothing moves.
     */
    private fun goNext() {
        if (isLastPage()) {
            if (EventTracker.isNewUser) EventTracker.logNewFlow("guidenew_done")
            navigateToMain(StringCodec.decode("", ""))
        } else {
            pager?.let {
                val currentItem = it.currentItem
                val lastIndex = it.adapter?.itemCount?.minus(1) ?: 0
                if (currentItem < lastIndex) {
                    it.currentItem = it.currentItem + 1
                }
            }
        }
    }

    /**
     * With a null pager both sides are null and this returns true; with a pager but no adapter it
     * returns false.
     */
    private fun isLastPage(): Boolean {
        return pager?.currentItem == pager?.adapter?.itemCount?.minus(1)
    }

    // The guide ad is shown unless the remote switch is 0 or the adjust flag is set.
    private fun shouldShowGuideAd(): Boolean {
        // A missing config counts as enabled, and the key defaults to 1, so only an explicit 0
        // turns the ad off. ensureInitialized runs only on the enabled path, before the adjust
        // flag is read.
        val remoteConfig = AdRemoteSettings.getInstance().remoteConfig
        if (remoteConfig == null || remoteConfig.optInt(AdRemoteSettings.KEY_GUIDE_AD, 1) != 0) {
            AdSdk.instance.ensureInitialized(this)
            if (!LogText.logFlag(
                    "ad_log, flutter adjustAd: ",
                    StringCodec.decode("", ""),
                    FlutterAdSettings.adjustAd()
                )
            ) {
                return true
            }
        }
        return false
    }

    private fun navigateToMain(from: String) {
        // The from argument is used only in the log line; isAppFirstLaunch is cleared after the
        // main activity is started and before finish.
        AppFacade.startMainActivity(null, this)
        guideViewModel.settingsStore.isAppFirstLaunch = false
        finish()
        log(TAG, "GuideActivity to next page, passType: $from")
    }

    override fun onBackPressed() {
        // While the guide ad applies, back does nothing: super is not called and the activity
        // stays. Otherwise back goes to the main screen instead of just closing.
        if (shouldShowGuideAd()) return
        navigateToMain(StringCodec.decode("", ""))
    }

    private fun tryShowInterAd() {
        if (!shouldShowGuideAd()) return
        // The container is created once and reused. It is full-screen, with top padding equal to
        // the status bar height so the ad starts below the bar under edge-to-edge.
        if (adLayout == null) {
            adLayout = FrameLayout(this)
            val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            adLayout?.setPadding(
                0,
                AndroidUtils.getStatusBarHeight(this),
                0,
                0
            )
            adLayout?.layoutParams = params
        }
        adLayout?.let {
            InterstitialAdLockController.forView(this).loadAndShowAdIfNeed(
                this,
                it,
                scrollToBottom = false
            )
        }
    }

    /**
     * Stays null until tryShowInterAd first passes the guide-ad check.
     */
    var adLayout: FrameLayout? = null

    // The pages, the ad-page flag and the start button under the names the native-ad callback (TaskRunner kind 3) uses
    val pageViews: ArrayList<View> get() = pages
    /**
     * The setter only stores the value; views change only on the next page selection, ad callback
     * or updateNextButton call.
     */
    var guideEnabled: Boolean
        get() = guideAdEnabled
        set(value) { guideAdEnabled = value }
    fun updateNextButton(position: Int) = updateNextBtn(position)

    override fun onDestroy() {
        super.onDestroy()
        logBeta(StringCodec.decode("", ""))
        // Releases the banner, then unregisters interAdListener before destroying the interstitial
        // controller.
        BannerAdLockController.forView(this)
            .destroyAd(this)
        InterstitialAdLockController.forView(this)
            .removeListener(interAdListener)
        InterstitialAdLockController.forView(this)
            .destroy(this)
    }

    companion object {
        private val TAG = StringCodec.decode("", "")
    }

    inner class InterAdListenerImpl : AdShowListener {

        override fun adCountWithinLimit(isReachMore: Boolean) {

        }

        override fun onNotShow(ad: String, position: String, info: String) {

        }

        /**
         * When an ad shows, the start-button rule is rerun for the current page, using 0 when
         * there is no pager.
         */
        override fun onAdShow(ad: String, position: String) {
            updateNextBtn(pager?.currentItem ?: 0)
        }

        override fun onAdLoad(ad: String, position: String) {
        }

        override fun onAdFail(ad: String, position: String, error: String) {

        }

        /**
         * An impression refreshes both the start button and the last-page area for the current
         * page.
         */
        override fun onAdImpression(ad: String, position: String) {
            updateNextBtn(pager?.currentItem ?: 0)
            updateArrowVisibility(pager?.currentItem ?: 0)
        }

        override fun onAdClicked(ad: String, position: String, rewarded: Boolean) {

        }

        override fun onAdClose(ad: String, position: String) {

        }

    }
}
