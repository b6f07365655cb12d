/*
 * Handles ad events, with the behaviour chosen by kind. Each of the four action callbacks and
 * onVisibilityChanged switches on kind and casts target to the screen or ad host that kind serves,
 * so target must have the type that kind expects or the cast throws. A kind can act in several
 * callbacks and share state through its target. For example, a click sets pendingShow on a
 * BannerAd, and a later visibility change logs that banner's placement. If a callback does not
 * list a kind, it does nothing for it.
 */
package app.startup

import app.ads.listener.AdListener2
import app.ads3.AdBannerView
import app.ads3.AdConfigHolder
import app.ads3.AdLayouts
import app.ads3.AdLog
import app.ads3.BannerAd
import app.ads3.BannerAdHost
import app.ads3.BannerAdWidthHost
import app.ads3.InterstitialAdHost
import app.analytics.EventTracker
import app.ads4.FlutterBridge
import app.prefs.AdRemoteSettings
import app.splash.UnitFunction
import app.text.AppHelper
import app.ui2.AdLoader2
import app.util3.CommonUtils
import flutter.FlutterAdSettings
import app.util7.AppUtils
import app.viewpager.attach.AdapterAttacher
import app.welcome.WelcomeActivityRunnable
import app.welcome.WelcomeDeferredAction
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dialogs.SelectionDialog
import pathprovider.MiscHelpers
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity
import touch.assistivetouch.easytouch.customermenu.CustomerMenuActivity
import touch.assistivetouch.easytouch.main.MainActivity
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity
import touch.assistivetouch.easytouch.splash.SplashActivity
import touch.assistivetouch.easytouch.splash.guide.GuideActivity
import touch.assistivetouch.easytouch.splash.welcome.WelcomeActivity
import java.util.Objects
import touch.assistivetouch.easytouch.R

/**
 * target is typed Any? because its type varies with kind. A null target passes only the nullable
 * cast in runHandlerAction kind 16, or a branch that never reads target.
 */
class TaskRunner(
    val target: Any?,
    val kind: Int
) : AdListener2() {

    override fun runClickAction() {
        when (kind) {
            0 -> {
                val self = target as LanguageSelectActivity
                self.selectLanPopup?.dismiss()
                self.pendingShow = true
                // The value returned by getInstance is not used, here or in the later calls.
                val adSdk = BannerAd.loader
                adSdk.getInstance(self)
                val prfPre: String
                val prfSuf: String
                // The placement name depends on the boolean from MiscHelpers.sendBooleanFlag,
                // which is given FlutterAdSettings.adjustAd(). The same check appears again before
                // the fallback below and in onVisibilityChanged kind 0.
                if (MiscHelpers.sendBooleanFlag("ad_log, flutter adjustAd: ", AppHelper.decodeString("", ""), FlutterAdSettings.adjustAd())) {
                    prfPre = ""
                    prfSuf = ""
                } else {
                    prfPre = ""
                    prfSuf = ""
                }
                val placement = AppHelper.decodeString(prfPre, prfSuf)
                val fbHelper = EventTracker.isNewUser
                // The flow event is logged only for users that EventTracker reports as new.
                if (fbHelper) {
                    EventTracker.logNewFlow("${placement}")
                }
                adSdk.getInstance(self)
                // The fallback runs only when the adjust flag is off. If AdConfigHolder.adapter is
                // an id that AdLayouts does not know, a click is performed on highlightTarget,
                // which fires that view's click listener. If the view is null, nothing happens.
                if (!MiscHelpers.sendBooleanFlag("ad_log, flutter adjustAd: ", AppHelper.decodeString("", ""), FlutterAdSettings.adjustAd())) {
                    val adLayouts = AdLayouts
                    val id = AdConfigHolder.adapter
                    val validAd = adLayouts.isKnownAdapter(id)
                    if (!validAd) {
                        AppHelper.decodeString("", "")
                        adSdk.getInstance(self)
                        val highlightHelper = self.highlightTarget
                        highlightHelper?.performClick()
                    }
                }
            }
            // Kinds 3 and 4 only log on click. Kind 3 logs new_native_click for new users; the
            // matching show event is new_native_show in runShowAction kind 3. Kind 4 logs
            // open_click as an ad event.
            3 -> {
                val fbHelper = EventTracker.isNewUser
                if (fbHelper) {
                    EventTracker.logNewFlow("new_native_click")
                }
            }
            4 -> {
                EventTracker.logAd("open_click")
            }
            // Kinds 8, 9 and 13 mark the BannerAd as pendingShow on click. onVisibilityChanged for
            // the same kinds logs the banner's placement.
            8 -> {
                val self = target as BannerAd
                self.pendingShow = true
            }
            9 -> {
                val self = target as BannerAd
                self.pendingShow = true
            }
            13 -> {
                val self = target as BannerAd
                self.pendingShow = true
            }
            // Kind 14 sets adShown on click. For the same kind, onVisibilityChanged logs the
            // host's adId.
            14 -> {
                val self = target as BannerAdWidthHost
                self.adShown = true
            }
            15 -> {
                val self = target as AdLoader2
                self.isLoading = true
            }
        }
    }

    /**
     * Kind 1 sets adShown first, so that showResult can follow in the same call when the screen is
     * waiting to finish.
     */
    override fun runHandlerAction() {
        when (kind) {
            1 -> {
                val self = target as FileRemoveActivity
                self.adShown = true
                // Clearing pendingFinish before showResult makes the result appear only once per
                // waiting finish. The progress is filled to 100 first.
                if (self.pendingFinish) {
                    self.pendingFinish = false
                    self.setProgressWidth(100)
                    self.showResult()
                }
            }
            4 -> {
                val tag = AdLog
                val subTag = AppHelper.decodeString("", "")
                val message = AppHelper.decodeString("", "")
                tag.log(subTag, message)
                val self = target as WelcomeActivity
                // finishRequested makes finishing happen once. Only the first call destroys this
                // activity's AdLoader2 instance and finishes the activity; later calls only log.
                if (!self.finishRequested) {
                    self.finishRequested = true
                    val adMutex = AdLoader2.mutex
                    val helper = AdLoader2.getInstance(self)
                    helper.destroy(self)
                    self.finish()
                }
            }
            // Kind 5 enables the next button through the view model's isNextEnabled. runLoadAction
            // and onVisibilityChanged do the same for kind 5, so any of these events unlocks the
            // button.
            5 -> {
                val self = target as CustomerMenuActivity
                val viewModel = self.viewModel
                viewModel.isNextEnabled.value = true
            }
            // Kind 16 treats target as a zero-argument function and runs it. A null target is
            // skipped, and a target that is not a function throws at the cast.
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val self = target as (() -> Any?)?
                self?.invoke()
            }
            17 -> {
                val self = target as MainActivity
                if (self.openAdShowing) {
                    self.openAdShowing = false
                }
            }
        }
    }

    /**
     * These paths report failure. Kinds 0 and 2 send success = false to Flutter, and the log text
     * in kind 4 names onAdLoadFailed.
     */
    override fun runLoadAction() {
        when (kind) {
            0 -> {
                // The event is sent only when FlutterBridge.channelSender is set; otherwise it is
                // dropped. runShowAction kind 0 sends the same way with success = true and
                // NoopAction.SECOND, so FIRST goes with failure and SECOND with success.
                val dispatcher = FlutterBridge.channelSender
                if (dispatcher != null) {
                    val event = AppHelper.decodeString("", "")
                    val success = false
                    val action = NoopAction.FIRST
                    dispatcher.dispatchOnMainThread(event, success, action)
                }
            }
            // Kind 2 stores the message in SplashActivity.loadingState and clears pendingFlag,
            // while runShowAction kind 2 sets that flag. It then forwards the failure to Flutter
            // the same way kind 0 does.
            2 -> {
                val message = AppHelper.decodeString("", "")
                val self = target as SplashActivity
                self.loadingState = message
                self.pendingFlag = false
                val tag = AdLog
                val subTag = AppHelper.decodeString("", "")
                val message1 = AppHelper.decodeString("", "")
                tag.log(subTag, message1)
                val dispatcher = FlutterBridge.channelSender
                if (dispatcher != null) {
                    val event = AppHelper.decodeString("", "")
                    val success = false
                    val action = NoopAction.FIRST
                    dispatcher.dispatchOnMainThread(event, success, action)
                }
            }
            4 -> {
                val tag = AdLog
                val subTag = AppHelper.decodeString("", "")
                val message = AppHelper.decodeString("", "")
                tag.log(subTag, message)
                // Kind 4 keeps the welcome screen up for a minimum time. If less than 500 ms has
                // passed since startTime, the work is handed to WelcomeActivityRunnable(self, 0),
                // posted with a fixed 500 ms delay rather than the time remaining. Example:
                // startTime 10 000 and now 10 300 give an elapsed time of 300, so the runnable is
                // posted. At 10 600 the elapsed time is 600, and handleAdResult(false, false) runs
                // at once.
                val start = System.currentTimeMillis()
                val self = target as WelcomeActivity
                val elapsed = start - self.startTime
                if (elapsed < 500L) {
                    val tag1 = AppHelper.decodeString("", "")
                    tag.log(tag1, "OpenAdLoadingActivity: onAdLoadFailed show ${elapsed}ms, need delay")
                    // If textView is null, nothing is posted, and the return still skips
                    // handleAdResult.
                    self.textView?.postDelayed(WelcomeActivityRunnable(self, 0), 500L)
                    return
                }
                self.handleAdResult(false, false)
            }
            5 -> {
                val self = target as CustomerMenuActivity
                val viewModel = self.viewModel
                viewModel.isNextEnabled.value = true
            }
            11 -> {
                target as InterstitialAdHost
            }
        }
    }

    override fun runShowAction() {
        when (kind) {
            0 -> {
                // This is the success side of runLoadAction kind 0: it sends success = true with
                // NoopAction.SECOND, again only when channelSender exists.
                val dispatcher = FlutterBridge.channelSender
                if (dispatcher != null) {
                    val event = AppHelper.decodeString("", "")
                    val success = true
                    val action = NoopAction.SECOND
                    dispatcher.dispatchOnMainThread(event, success, action)
                }
            }
            1 -> {
                val self = target as FileRemoveActivity
                self.showInterstitialIfReady()
            }
            // Kind 2 mirrors runLoadAction kind 2, but it sets pendingFlag to true instead of
            // clearing it.
            2 -> {
                val message = AppHelper.decodeString("", "")
                val self = target as SplashActivity
                self.loadingState = message
                self.pendingFlag = true
                val tag = AdLog
                val subTag = AppHelper.decodeString("", "")
                val message1 = AppHelper.decodeString("", "")
                tag.log(subTag, message1)
                val dispatcher = FlutterBridge.channelSender
                if (dispatcher != null) {
                    val event = AppHelper.decodeString("", "")
                    val success = true
                    val action = NoopAction.SECOND
                    dispatcher.dispatchOnMainThread(event, success, action)
                }
            }
            // Kind 3 inserts the loaded ad layout as a new guide page at index 2. It stops if the
            // layout already has a parent or if the page list does not hold exactly three pages.
            // Example: pages [P0, P1, P2] become [P0, P1, ad, P2].
            3 -> {
                val self = target as GuideActivity
                val view = self.adLayout
                if (view != null && view.parent == null) {
                    val fbHelper = self.pageViews
                    val size = fbHelper.size
                    if (size != 3) return
                    self.guideEnabled = true
                    fbHelper.add(2, view)
                    val pager = self.pager
                    var currentItem: Int? = null
                    if (pager != null) {
                        // If the user is already at index 2 or later, the insertion pushes that
                        // page one slot right, so currentItem is advanced by one before the
                        // adapter is told. The item animator of the RecyclerView inside the pager
                        // is removed during the change and restored after notifyItemInserted.
                        if (pager.currentItem >= 2) {
                            pager.currentItem = pager.currentItem + 1
                            val childView = pager.getChildAt(0)
                            val recyclerView = childView as? RecyclerView
                            val rvAnimator = recyclerView?.itemAnimator
                            recyclerView?.itemAnimator = null
                            val indicator = self.dotsIndicator
                            // The dots indicator is attached again through AdapterAttacher(1) in
                            // both branches, after the page list has changed.
                            indicator?.let {
                                AdapterAttacher(1).attach(it, pager)
                            }
                            val adapter = pager.adapter
                            adapter?.notifyItemInserted(2)
                            recyclerView?.itemAnimator = rvAnimator
                        } else {
                            val currentPager = self.pager
                            currentPager?.adapter?.notifyItemInserted(2)
                            val indicator = self.dotsIndicator
                            indicator?.let {
                                AdapterAttacher(1).attach(it, pager)
                            }
                        }
                    }
                    // Page 1 is read as a View that contains R.id.ad_card_view. That card's height
                    // is set to ad_card_height, and assigning layoutParams again makes the view
                    // request a new layout. notifyItemChanged(1) then rebinds page 1.
                    val container = fbHelper[1] as View
                    val cardView = container.findViewById<View>(R.id.ad_card_view)
                    val layoutParams = cardView.layoutParams
                    val height = cardView.resources.getDimensionPixelSize(R.dimen.ad_card_height)
                    layoutParams.height = height
                    cardView.layoutParams = cardView.layoutParams
                    val pager1 = self.pager
                    val adapter1 = pager1?.adapter
                    adapter1?.notifyItemChanged(1)
                    val pager2 = self.pager
                    currentItem = pager2?.currentItem
                    // The next button, arrow and animation are refreshed only when the pager is on
                    // page 1 or page 2. Other positions, or a null pager, skip this step.
                    if ((currentItem != null  && currentItem == 1) || (currentItem != null && currentItem == 2)) {
                        self.updateNextButton(currentItem)
                        self.updateArrowVisibility(currentItem)
                        self.updateAnimation(currentItem)
                    }
                    val fbHelper2 = EventTracker.isNewUser
                    if (fbHelper2) {
                        EventTracker.logNewFlow("new_native_show")
                    }
                }
            }
            // fadeProgress becomes the number of seconds spent loading, measured from
            // loadingBeginTime, or 0 when that time was never set. Example: a begin time of 10 000
            // and now at 13 500 give 3.5. onVisibilityChanged kind 4 later sorts this value into a
            // bucket. Unlike runLoadAction kind 4, there is no minimum delay here.
            4 -> {
                val tag = AdLog
                val subTag = AppHelper.decodeString("", "")
                val message = AppHelper.decodeString("", "")
                tag.log(subTag, message)
                val self = target as WelcomeActivity
                val now = System.currentTimeMillis()
                val start = self.loadingBeginTime
                self.fadeProgress = if (start != null) (now - start) / 1000f else 0f
                self.handleAdResult(false, false)
            }
        }
    }

    private fun doNothing(show: Boolean) {
    }

    /**
     * Kind 0, kind 6, and the event log of kind 7 run only when visible is true. Every other kind
     * acts whatever the value of visible.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        when (kind) {
            0 -> {
                // Kind 0 repeats the placement choice and new-user logging from runClickAction
                // kind 0. It does not dismiss the popup, set pendingShow or perform the fallback
                // click.
                if (visible) {
                    val self = target as LanguageSelectActivity
                    val adSdk = BannerAd.loader
                    adSdk.getInstance(self)
                    val prfPre: String
                    val prfSuf: String
                    if (MiscHelpers.sendBooleanFlag("ad_log, flutter adjustAd: ", AppHelper.decodeString("", ""), FlutterAdSettings.adjustAd())) {
                        prfPre = ""
                        prfSuf = ""
                    } else {
                        prfPre = ""
                        prfSuf = ""
                    }
                    val placement = AppHelper.decodeString(prfPre, prfSuf)
                    val fbHelper = EventTracker.isNewUser
                    if (fbHelper) {
                        EventTracker.logNewFlow("${placement}")
                    }
                }
            }
            // Kind 4 marks the ad as pending and hides the loading group. It then stops the
            // animation and attaches one shared WelcomeDeferredAction, built with this runner, to
            // the root view and to the start, skip and next buttons.
            4 -> {
                val self = target as WelcomeActivity
                self.adPending = true
                self.loadingGroup?.visibility = View.GONE
                // A failure while cancelling the animation is printed rather than thrown, so the
                // setup below still runs.
                try {
                    val self2 = self.animationView
                    self2?.cancelAnimation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val clickListener = WelcomeDeferredAction(this)
                self.findViewById<View>(R.id.welcome_root)?.setOnClickListener(clickListener)
                self.findViewById<View>(R.id.btn_welcome_start)?.setOnClickListener(clickListener)
                // Each later view step runs in its own runCatching, so a failure only prints its
                // stack trace and does not stop the next step. The root and start-button listeners
                // above are not wrapped this way.
                runCatching {
                    self.findViewById<TextView>(R.id.tv_welcome_start)?.text = self.getString(R.string.welcome_start)
                }.exceptionOrNull()?.printStackTrace()
                runCatching {
                    self.findViewById<View>(R.id.btn_welcome_skip)?.setOnClickListener(clickListener)
                }.exceptionOrNull()?.printStackTrace()
                runCatching {
                    self.findViewById<View>(R.id.btn_welcome_next)?.setOnClickListener(clickListener)
                }.exceptionOrNull()?.printStackTrace()
                val tag = AdLog
                val subTag = AppHelper.decodeString("", "")
                val message = AppHelper.decodeString("", "")
                tag.log(subTag, message)
                // The show time is stored in AppUtils.timestamp and is also used for both timing
                // events below.
                val showTimeMs = System.currentTimeMillis()
                AppUtils.timestamp = showTimeMs
                val tag1 = AppHelper.decodeString("", "")
                tag.log(tag1, "OpenAdLoadingActivity:onAdShowTime = $showTimeMs, loadingTime = ${self.fadeProgress}")
                // The event name joins a part chosen by wasPaused with a bucket of fadeProgress,
                // the loading seconds stored by runShowAction kind 4. The buckets have upper
                // bounds of 5, 10, 15, 20, 30 and 60 seconds, plus a catch-all above 60. A value
                // of exactly 0, as when loadingBeginTime was null, gets its own label "0".
                val firstEntry = if (self.wasPaused) "" else ""
                val loadingTime = self.fadeProgress
                val loadingStr = when {
                    loadingTime == 0f -> "0"
                    loadingTime <= 5f -> ""
                    loadingTime <= 10f -> ""
                    loadingTime <= 15f -> ""
                    loadingTime <= 20f -> ""
                    loadingTime <= 30f -> ""
                    loadingTime <= 60f -> ""
                    else -> ""
                }
                val eventName = "ad_open_show_" + firstEntry + "_" + loadingStr
                EventTracker.logAd(eventName)
                // open_show is logged on every kind 4 visibility callback, in addition to the
                // bucketed event.
                EventTracker.logAd("open_show")
                // This is the time since startTime minus allBackgroundTime, in seconds. Example:
                // startTime 1 000, show time 14 300 and background time 1 000 give 12.3 s. That
                // value falls in the 15-second bucket and yields "3"; anything over 60 s yields
                // "7".
                val welcomeShowTime = (showTimeMs - self.startTime - self.allBackgroundTime) / 1000f
                val tag2 = AppHelper.decodeString("", "")
                tag.log(tag2, "WelcomeActivity: welcomeShowTime = $welcomeShowTime")
                val entryStr = if (self.wasPaused) "" else ""
                val timeStr = when {
                    welcomeShowTime <= 5f -> "1"
                    welcomeShowTime <= 10f -> "2"
                    welcomeShowTime <= 15f -> "3"
                    welcomeShowTime <= 20f -> "4"
                    welcomeShowTime <= 30f -> "5"
                    welcomeShowTime <= 60f -> "6"
                    else -> "7"
                }
                val eventName2 = "ad_welcome_show_" + entryStr + "_" + timeStr
                EventTracker.logAd(eventName2)
            }
            5 -> {
                val self = target as CustomerMenuActivity
                val viewModel = self.viewModel
                viewModel.isNextEnabled.value = true
            }
            // Kind 6 runs only when visible. The dialog card gets the domestic background only
            // when the adjust flag is on and the region from AdRemoteSettings equals the string
            // from AppHelper.decodeString; every other case gets the default colour. The content
            // view's four margins are then all set to the panel_seekbar_min_height dimension, but
            // only if its params are MarginLayoutParams.
            6 -> {
                if (visible) {
                    val self = target as SelectionDialog
                    val context = self.context
                    val adSdk = BannerAd.loader
                    adSdk.getInstance(context)
                    if (MiscHelpers.sendBooleanFlag("ad_log, flutter adjustAd: ", AppHelper.decodeString("", ""), FlutterAdSettings.adjustAd())) {
                        val adSettings = AdRemoteSettings.fetch()
                        val region = adSettings.getRegion(self.context)
                        val isDomestic = Objects.equals(region, AppHelper.decodeString("", ""))
                        if (isDomestic) {
                            val cardView = self.cardView
                            cardView?.setCardBackgroundColor(ContextCompat.getColor(self.context, R.color.card_background_domestic))
                        } else {
                            val cardView = self.cardView
                            cardView?.setCardBackgroundColor(ContextCompat.getColor(self.context, R.color.card_background_default))
                        }
                    } else {
                        val cardView = self.cardView
                        cardView?.setCardBackgroundColor(ContextCompat.getColor(self.context, R.color.card_background_default))
                    }
                    val layoutParams = self.contentView?.layoutParams
                    val margins = layoutParams as? ViewGroup.MarginLayoutParams
                    if (margins != null) {
                        val margin = self.resourceContext.resources.getDimensionPixelSize(R.dimen.panel_seekbar_min_height)
                        margins.setMargins(margin, margin, margin, margin)
                    }
                }
            }
            // isShown is set on every callback, even when visible is false. The ad_card_show_
            // event needs visible to be true and the placement to be non-empty.
            7 -> {
                val self = target as AdBannerView
                self.isShown = true
                if (visible && self.adPlacement.length > 0) {
                    val placement = self.adPlacement
                    EventTracker.logAd("ad_card_show_$placement")
                }
            }
            // Kinds 8, 9 and 13 log the banner show for any non-empty placement without checking
            // visible. An empty placement logs nothing.
            8 -> {
                val self = target as BannerAd
                if (self.placement.length > 0) {
                    EventTracker.logAdBannerShow(self.placement)
                }
            }
            9 -> {
                val self = target as BannerAd
                if (self.placement.length > 0) {
                    EventTracker.logAdBannerShow(self.placement)
                }
            }
            // Kinds 10 and 12 on a BannerAdHost, and kind 11 on an InterstitialAdHost, only record
            // adShown.
            10 -> {
                val self = target as BannerAdHost
                self.adShown = true
            }
            11 -> {
                val self = target as InterstitialAdHost
                self.adShown = true
            }
            12 -> {
                val self = target as BannerAdHost
                self.adShown = true
            }
            13 -> {
                val self = target as BannerAd
                if (self.placement.length > 0) {
                    EventTracker.logAdBannerShow(self.placement)
                }
            }
            // Kind 14 logs with the host's adId instead of a placement, and skips the log when the
            // adId is empty.
            14 -> {
                val self = target as BannerAdWidthHost
                if (self.adId.length > 0) {
                    EventTracker.logAdBannerShow(self.adId)
                }
            }
        }
    }

    /**
     * Reads BannerAd.loader again on each access. This is the same loader whose getInstance is
     * called in the kind 0 and kind 6 paths.
     */
    companion object {
        // The banner ads of the screens
        val adLoaderPool: ads.AdLoaderPool
            get() = app.ads3.BannerAd.loader
    }
}
