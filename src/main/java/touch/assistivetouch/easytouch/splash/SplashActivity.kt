/*
 * Runs the splash screen. initSdks registers the activity as the shared splash holder, starts ad
 * preloading and the consent info request, and setupViews shows a banner and logs retention events
 * keyed to days since first open. Navigation is gated: proceedWhenReady posts message 1 to the
 * SplashHandler only once the activity is in the foreground, has window focus and adReady is true,
 * and onResume and onWindowFocusChanged call it again. Until splash timing is recorded, onPause
 * and onResume add up time spent in the background. An instance opened with the brought-to-front
 * flag finishes in onCreate, and the finishing flag then makes every other callback return early.
 */
package touch.assistivetouch.easytouch.splash

import app.splash.InjectingSplashActivity as BaseActivity
import app.splash.UnitFunction
import app.splash.SplashHandler
import app.text.AppHelper as StringDecoder
import app.ads4.SplashHolder
import app.ads4.SplashProvider
import app.ads3.AdLog
import ads.AdsContext
import ads.BannerAdManager
import ads.InterstitialAdRegistry
import adstate.AdState
import app.analytics.EventTracker
import callbacks.AppCallbacks
import flutter.FlutterAdSettings
import consent.ConsentManager
import flags.AppFlags
import logtext.LogText
import app.dispatch.AppUtils
import app.ads4.FlutterBridge
import app.util5.AndroidUtils as LanguageUtils
import logger.AppLogger
import logging.BreadcrumbLog
import logging.DebugLog
import observers.AdFlagObserver
import preload.SplashAdLoader
import remote.ConfigFetcher
import settings.RemoteConfig
import tracing.StartupTrace
import app.dialog.SystemUiUtils
import utils.UniqueTime
import touch.assistivetouch.easytouch.R
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.lottie.LottieAnimationView
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.security.MessageDigest
import java.util.Calendar
import java.util.Locale

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity(), SplashProvider {
    val viewModel: SplashViewModel by viewModels()
    var titleText: TextView? = null
    /**
     * Last gate in proceedWhenReady; while false, navigation stops after logging, and onResume
     * keeps preloading the ad.
     */
    var adReady = false
    /**
     * Set on every proceedWhenReady call, even one that returns early, so that each later onResume
     * schedules another attempt.
     */
    var readyToNavigate = false
    var navigationStarted = false
    var loadingAnimation: LottieAnimationView? = null
    /**
     * Set in initSdks; the total splash duration reported in the timing events is measured from
     * here.
     */
    private var splashStartTime = 0L
    /**
     * Embedded as-is in the splash_ad event name.
     */
    var loadingState = ""
    /**
     * On delayed-focus devices this mirrors real focus and is cleared in onPause; elsewhere any
     * focus change sets it to true.
     */
    private var hasWindowFocus = false
    var pendingFlag = false
    var pendingAdFlag = false
    /**
     * Created lazily on the main looper; message 1 is the navigation trigger, and on delayed-focus
     * devices onPause and onWindowFocusChanged remove it so a pending delayed post can be
     * cancelled.
     */
    private val delayedHandler by lazy {
        SplashHandler(this, Looper.getMainLooper())
    }
    /**
     * Milliseconds accumulated between each onPause and the next onResume, counted only until
     * timingRecorded turns true.
     */
    private var allBackgroundTime = 0L
    private var lastStartTime = 0L
    /**
     * Makes the splash timing events fire at most once per activity instance.
     */
    private var timingRecorded = false
    var splashAnimation: LottieAnimationView? = null
    private var adContainer: LinearLayout? = null
    /**
     * Set only in onCreate; once true, every lifecycle override and initSdks/setupViews return
     * early.
     */
    private var finishing = false

    private val adListener = AdFlagObserver(this, 2)

    override fun getLayoutId(): Int = R.layout.activity_splash
    /**
     * Registers this activity and its flag listener before preloading, and starts the consent
     * update; onDestroy undoes the registrations.
     */
    override fun initSdks() {
        if (finishing) return
        SplashHolder.splashActivity = this
        InterstitialAdRegistry.getInstance(this).registerFlagListener(adListener)
        RemoteConfig.getInstance().init(applicationContext)
        BreadcrumbLog.record(this, StringDecoder.decode("", ""))
        splashStartTime = System.currentTimeMillis()
        SplashAdLoader.preload(this)

        val debugSettings = ConsentDebugSettings.Builder(applicationContext)
        debugSettings.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
        // MD5 of the device id in upper-case hex, as used for test device registration
        val androidId = try {
            val androidId =
                Settings.Secure.getString(contentResolver, StringDecoder.decode("", ""))
            val md = MessageDigest.getInstance(StringDecoder.decode("", ""))
            val bytesOfMessage = androidId.toByteArray(Charsets.UTF_8)
            md.update(bytesOfMessage)
            val digest = md.digest().iterator()
            val sb = StringBuffer()
            while (digest.hasNext()) {
                // The mask turns a signed byte into 0..255 before formatting; byte -1 becomes
                // "ff", and byte 10 becomes "a", which the loop pads to "0a" so every byte gives
                // exactly two hex digits.
                var hex = Integer.toHexString(0xFF and digest.next().toInt())
                while (hex.length < 2) {
                    hex = "0$hex"
                }
                sb.append(hex)
            }
            // Locale.ROOT keeps the upper-casing independent of the device language.
            sb.toString().uppercase(Locale.ROOT)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
        debugSettings.addTestDeviceHashedId(androidId)
        debugSettings.build()

        AdsContext.appContext = applicationContext
        val consentManager = ConsentManager.getInstance()
        val consentListener = AdsContext.consentListener
        val appContext = applicationContext
        // The listener is assigned before the request starts, so both callbacks find it already
        // set.
        consentManager.listener = consentListener
        try {
            AppLogger.getInstance().log("ConsentManager init...")
            val consentInformation = UserMessagingPlatform.getConsentInformation(appContext)
            consentManager.consentInformation = consentInformation
            // Success goes to onInfoUpdated and failure to onInfoUpdateFailed, each with the
            // application context rather than the activity.
            consentInformation.requestConsentInfoUpdate(
                this,
                ConsentRequestParameters.Builder().build(),
                { consentManager.onInfoUpdated(appContext) },
                { _ -> ConsentManager.getInstance().onInfoUpdateFailed(appContext) }
            )
        } catch (e: Throwable) {
            // Any throwable from the consent setup is logged and reported through
            // onConsentInitFailed instead of crashing the splash screen.
            AppLogger.getInstance().logError(e)
            AppCallbacks.onConsentInitFailed()
        }

        AppFlags.getInstance().onResume(this, LanguageUtils.getStoredLanguage(this))
    }

    override fun setupViews() {
        if (finishing) return
        SystemUiUtils.setEdgeToEdge(window)
        titleText = findViewById(R.id.title_text)
        splashAnimation = findViewById(R.id.splash_animation)
        loadingAnimation = findViewById(R.id.loading_animation)
        adContainer = findViewById(R.id.ad_container)

        // repeatOnLifecycle cancels the block when the activity drops below RESUMED and restarts
        // it on the next resume, so the one-second wait starts over after each pause.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(1000L)
                splashAnimation?.visibility = View.VISIBLE
                titleText?.visibility = View.VISIBLE
            }
        }

        // First-launch marker: the first open time is stamped once, and the flag is then cleared.
        if (viewModel.appSettings.needGen()) {
            viewModel.appSettings.setNeedGenFalse()
            EventTracker.firstOpenTime = System.currentTimeMillis()
        }

        val historyCount = viewModel.premiumHistory.getPremiumHistoryCount()
        // A user with no premium history and no stored screen bitmap size counts as new, but only
        // while the new-user guide flag is still set; any history forces the returning-user
        // branch.
        if (historyCount <= 0 && viewModel.appSettings.getMaxScreenBitmap() <= 0) {
            if (viewModel.appSettings.isNewUserGuide()) {
                EventTracker.resetNewUserSp()
                AdState.isNewUser = true
            } else {
                viewModel.appSettings.setNewUserTipFalse()
            }
        } else {
            EventTracker.resetNewUserSp()
            viewModel.appSettings.setLargeScreenRecordSize()
            AdState.isNewUser = false
            DebugLog.log(StringDecoder.decode("", ""))
        }

        SplashAdLoader.preload(this)

        // The banner is shown only when logFlag returns false; otherwise only a log line is
        // written.
        if (!LogText.logFlag("ad_log, flutter adjustAd: ", StringDecoder.decode("", ""), FlutterAdSettings.adjustAd())) {
            val bannerAd = BannerAdManager.getInstance(this)
            val container = adContainer
            val adId = StringDecoder.decode("", "")
            if (container != null) {
                bannerAd.adId = adId
                bannerAd.show(this, container, false)
            }
        } else {
            AdLog.log(StringDecoder.decode("", ""))
        }

        // The config fetch starts only when the remote config has left its default state and an
        // application is available.
        if (RemoteConfig.getInstance().state != RemoteConfig.DEFAULT_STATE) {
            StartupTrace.mark(StringDecoder.decode("", ""))
            val application = ConfigFetcher.application
            if (application != null) {
                ConfigFetcher.fetch(application, AppLogger())
            }
        }

        if (EventTracker.isNewUser) {
            EventTracker.logNewFlow("new_splash_show")
        } else {
            EventTracker.logEvent("splash", "splash_show", false)
        }

        // Retention events for app opens, bucketed by days since first open
        val openDays = retentionBucket(daysSinceFirstOpen())
        val lastOpenDay = EventTracker.lastOpenLogDay
        if (openDays > lastOpenDay) {
            val openCount = EventTracker.openCount
            if (lastOpenDay != 0) {
                if (lastOpenDay == 1 && openDays == 14) {
                    EventTracker.logRetentionEvent("app_open_7_$openCount")
                }
            } else if (openDays != 7) {
                if (openDays == 14) {
                    EventTracker.logRetentionEvent("app_open_1_$openCount")
                    EventTracker.logRetentionEvent("app_open_7_$openCount")
                }
            } else {
                EventTracker.logRetentionEvent("app_open_1_$openCount")
            }
            EventTracker.logRetentionEvent("app_open_${openDays}_$openCount")
            EventTracker.lastOpenLogDay = openDays
            // Reaching the last bucket resets the counting flag, so openCount stops growing after
            // the day-14 event.
            if (openDays == 14) {
                EventTracker.resetNeedCount()
            }
        }

        if (!EventTracker.hasLoggedOpenIn24Hours) {
            val firstOpenTime = EventTracker.firstOpenTime
            // Fires once, at the first splash at least 24 hours after the first open, and only if
            // a first open time was recorded.
            if (firstOpenTime != 0L && System.currentTimeMillis() - firstOpenTime >= 86400000L) {
                EventTracker.logRetentionEvent("app_open_new_${EventTracker.openCount}")
                EventTracker.hasLoggedOpenIn24Hours = true
            }
        }

        // Same retention events for icon (panel) opens
        val panelDays = retentionBucket(daysSinceFirstOpen())
        val lastPanelDay = EventTracker.lastPanelShowLogDay
        if (panelDays > lastPanelDay) {
            val panelCount = EventTracker.panelShowCount
            if (lastPanelDay != 0) {
                if (lastPanelDay == 1 && panelDays == 14) {
                    EventTracker.logRetentionEvent("app_icon_open_7_$panelCount")
                }
            } else if (panelDays != 7) {
                if (panelDays == 14) {
                    EventTracker.logRetentionEvent("app_icon_open_1_$panelCount")
                    EventTracker.logRetentionEvent("app_icon_open_7_$panelCount")
                }
            } else {
                EventTracker.logRetentionEvent("app_icon_open_1_$panelCount")
            }
            EventTracker.logRetentionEvent("app_icon_open_${panelDays}_$panelCount")
            EventTracker.lastPanelShowLogDay = panelDays
            if (panelDays == 14) {
                EventTracker.resetNeedCount()
            }
        }

        if (!EventTracker.hasLoggedPanelShowIn24Hours) {
            val firstOpenTime = EventTracker.firstOpenTime
            if (firstOpenTime != 0L && System.currentTimeMillis() - firstOpenTime >= 86400000L) {
                EventTracker.logRetentionEvent("app_icon_open_new_${EventTracker.panelShowCount}")
                EventTracker.hasLoggedPanelShowIn24Hours = true
            }
        }

        // The increment comes after all the events, so every event in this pass carries the count
        // before this open.
        if (EventTracker.needCount) {
            EventTracker.openCount = EventTracker.openCount + 1
        }
    }

    /**
     * Finds local midnight of the first-open day: the current DST and zone offsets shift the
     * timestamp into local time, and mod (never negative for a positive divisor) gives the
     * milliseconds since that midnight. Whole days are then counted from that midnight, so first
     * open at 23:00 and now at 01:00 the next day gives 25 hours, or 1 day.
     */
    private fun daysSinceFirstOpen(): Long {
        val dayMillis = 86400000L
        val firstOpenTime = EventTracker.firstOpenTime
        val now = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        val localTime =
            calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET) + firstOpenTime
        val sinceMidnight = localTime.mod(dayMillis).toInt()
        return (now - (firstOpenTime - sinceMidnight)) / dayMillis
    }

    /**
     * 0 or negative days map to 0, 1–6 to 1, 7–13 to 7, and 14 up to Int.MAX_VALUE to 14.
     */
    private fun retentionBucket(days: Long): Int = when {
        days in 1L until 7L -> 1
        days in 7L until 14L -> 7
        days in 14L..Int.MAX_VALUE.toLong() -> 14
        else -> 0
    }

    override fun shouldSkipAds(): Boolean {
        return false
    }

    /**
     * Checks foreground, then focus, then ad readiness, returning after a log line at the first
     * one that fails.
     */
    fun proceedWhenReady() {
        readyToNavigate = true
        val active = isForeground
        if (!active) {
            AdLog.log(StringDecoder.decode("", ""))
            return
        }
        if (!hasWindowFocus) {
            AdLog.log(StringDecoder.decode("", ""))
            return
        }
        if (!adReady) {
            AdLog.log(StringDecoder.decode("", ""))
            return
        }
        if (!timingRecorded) {
            timingRecorded = true

            if (!active && lastStartTime > 0L) {
                val endTime = System.currentTimeMillis()
                val startTime = lastStartTime
                val backgroundTime = endTime - startTime
                allBackgroundTime += backgroundTime
                DebugLog.log("AdLog  ---SplashActivity--- goBackgroundTimeCalculate end by loading finish:endTime=$endTime, lastStartTime=$startTime, thisBackgroundTime=${backgroundTime}ms,  allBackgroundTime=$allBackgroundTime")
            }

            // Integer division truncates: 2,500 ms of background gives 2 s. Foreground load time
            // is the total splash time minus background time.
            val backgroundSeconds = allBackgroundTime / 1000
            val splashTime = System.currentTimeMillis() - splashStartTime
            val loadSeconds = (splashTime - allBackgroundTime) / 1000
            val totalSeconds = splashTime / 1000
            DebugLog.log("AdLog  ---SplashActivity--- splash end: foregroundTime=${loadSeconds}s,  splashAllTime=${totalSeconds}s, allBackgroundTime=$backgroundSeconds")

            val hasBackground = allBackgroundTime > 0L
            val loadBucket = when {
                loadSeconds < 5L -> ""
                loadSeconds < 10L -> ""
                loadSeconds < 15L -> ""
                loadSeconds < 20L -> ""
                loadSeconds < 30L -> ""
                loadSeconds < 60L -> ""
                else -> ""
            }
            EventTracker.logSplashEvent("splash_ad_${if (hasBackground) "" else ""}_${loadingState}_$loadBucket")
            if (backgroundSeconds > 0L) {
                // Background seconds go into the event name unless above 150; for example, 42
                // gives splash_back_42.
                EventTracker.logSplashEvent("splash_back_" + (if (backgroundSeconds > 150L) "long" else backgroundSeconds.toString()))
            }
        }

        // Delayed-focus devices get a delayed post, longer for one manufacturer, so a focus loss
        // in that window can still cancel it; other devices post at once.
        if (isDelayedFocusDevice()) {
            if (Build.MANUFACTURER.lowercase(Locale.ROOT) == StringDecoder.decode("", "")) {
                delayedHandler.sendEmptyMessageDelayed(1, 2500L)
            } else {
                delayedHandler.sendEmptyMessageDelayed(1, 1000L)
            }
        } else {
            delayedHandler.sendEmptyMessage(1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate, and initSdks and setupViews both return early
        // when it is set.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            finishing = true
        }
        super.onCreate(savedInstanceState)
        if (finishing) return
        val isRecreated = savedInstanceState != null
        // Tells the Flutter side whether the activity is being recreated from saved state.
        FlutterBridge.channelSender?.dispatchDirect(
            StringDecoder.decode("", ""),
            isRecreated,
            UnitFunction.ONE
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (finishing) return
        // Releases the banner and listener and clears the shared holder, matching the
        // registrations in initSdks.
        BannerAdManager.instance?.destroy(this)
        InterstitialAdRegistry.instance?.unregisterFlagListener(adListener)
        SplashHolder.splashActivity = null
    }

    /**
     * An empty override without a super call, so back presses are ignored on the splash screen.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {}

    override fun onPause() {
        super.onPause()
        if (finishing) return
        if (isDelayedFocusDevice()) {
            hasWindowFocus = false
            delayedHandler.removeMessages(1)
        }
        // Marks the start of a background period, while timing is not yet recorded, for onResume
        // to close.
        if (!timingRecorded) {
            lastStartTime = System.currentTimeMillis()
            var nowMillis = System.currentTimeMillis()
            val lastTimestamp = UniqueTime.lastTimestamp
            // Keeps the logged timestamp strictly increasing: last 1000 and now 1000 gives 1001.
            // Only the log uses it; lastStartTime keeps the raw time.
            if (nowMillis > lastTimestamp) {
                UniqueTime.lastTimestamp = nowMillis
            } else {
                nowMillis = lastTimestamp + 1L
                UniqueTime.lastTimestamp = nowMillis
            }
            DebugLog.log("AdLog  ---SplashActivity--- goBackgroundTimeCalculate start:startTime=$nowMillis, allBackgroundTime=$allBackgroundTime")
        }
    }

    override fun onResume() {
        super.onResume()
        if (finishing) return
        // While no ad is ready, preloading runs again, and a banner already shown is destroyed and
        // shown anew with a fresh manager instance.
        if (!adReady) {
            SplashAdLoader.preload(this)
            if (!LogText.logFlag("ad_log, flutter adjustAd: ", StringDecoder.decode("", ""), FlutterAdSettings.adjustAd())) {
                val bannerAd = BannerAdManager.getInstance(this)
                val container = adContainer
                val adId = StringDecoder.decode("", "")
                if (container != null && bannerAd.adShown) {
                    bannerAd.adShown = false
                    bannerAd.destroy(this)
                    val newBannerAd = BannerAdManager.getInstance(this)
                    newBannerAd.adId = adId
                    newBannerAd.show(this, container, false)
                }
            }
        }

        // lastStartTime is never cleared, but each onPause overwrites it, so each pause and resume
        // pair adds one period.
        if (!timingRecorded && lastStartTime > 0L) {
            val endTime = System.currentTimeMillis()
            val startTime = lastStartTime
            val backgroundTime = endTime - startTime
            allBackgroundTime += backgroundTime
            DebugLog.log("AdLog  ---SplashActivity--- goBackgroundTimeCalculate end by go foreground:endTime=$endTime, lastStartTime=$startTime, thisBackgroundTime=${backgroundTime}ms,  allBackgroundTime=$allBackgroundTime")
        }
        // Retries navigation one second into each resumed period once a first attempt has
        // happened.
        if (readyToNavigate) {
            lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    delay(1000L)
                    proceedWhenReady()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (finishing) return
        val state = AppUtils.keepAliveService
        // Keeps the keep-alive service hidden while this activity is started; onStop shows it
        // again.
        state?.applyVisibility(false)
    }

    override fun onStop() {
        super.onStop()
        if (finishing) return
        val state = AppUtils.keepAliveService
        state?.applyVisibility(true)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (finishing) return
        // On delayed-focus devices any pending post is dropped and navigation is tried only when
        // focus is gained. On other devices, any focus change, whether gained or lost, counts as
        // focus.
        if (isDelayedFocusDevice()) {
            delayedHandler.removeMessages(1)
            super.onWindowFocusChanged(hasFocus)
            hasWindowFocus = hasFocus
            if (hasFocus) {
                proceedWhenReady()
            }
        } else {
            hasWindowFocus = true
            proceedWhenReady()
        }
    }

    companion object {
        const val ZERO = 0

        // Android 11/12 devices of certain manufacturers, where window focus arrives late
        @JvmStatic
        fun isDelayedFocusDevice(): Boolean {
            val sdk = Build.VERSION.SDK_INT
            // True only for API levels 30 and 31 and a lower-cased manufacturer equal to one of
            // the five decoded names.
            if (sdk >= 30 && sdk < 32) {
                val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
                return manufacturer == StringDecoder.decode("", "") ||
                    manufacturer == StringDecoder.decode("", "") ||
                    manufacturer == StringDecoder.decode("", "") ||
                    manufacturer == StringDecoder.decode("", "") ||
                    manufacturer == StringDecoder.decode("", "")
            }
            return false
        }
    }

}
