/*
 * Runs the storage clean screen: initData binds the views, click areas, message bus channels and
 * CleanViewModel LiveData to CleanActionCallback, CleanObserver and CleanActivityCallback
 * handlers, registers content observers on the image and video MediaStore collections, and
 * launches the scan coroutine held in loadJob. Each onResume re-reads the permission state and
 * then does one of three things: it leaves the page, it restarts the scan with all progress
 * counters zeroed, or it starts a permission request. It then consumes a pending exit interstitial
 * and may show a rate prompt. The companion's startCleanProgress sets progressGap and
 * targetProgress, which updateScanProgress later reads. onDestroy tears down the timers, the
 * handler messages and the observers that initData created.
 */
package touch.assistivetouch.easytouch.clean

import ads.AdCache
import ads.AdManager
import ads.NativeAdHelper
import app.analytics.EventTracker as Analytics
import android.os.Build
import android.os.CountDownTimer
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import app.core2.AppFacade
import app.core2.ImageValidator
import app.core2.MediaSyncHelper
import app.livedata.BusRegistry as MessageBus
import calc.ProgressMath
import app.clean.CleanActionCallback
import app.clean.CleanActivityCallback
import app.clean.CleanAllSpan
import app.clean.CleanCountdownTimer
import app.clean.CleanObserver
import app.clean.InjectingCleanActivity
import app.text.AppHelper as StringCodec
import com.airbnb.lottie.LottieAnimationView
import app.device.toggles.AccessibilityRateHelper
import app.bridge.DispatchHolder
import app.dialog.CommonUtils as Handlers
import app.dialog.setOnClickAction
import app.holder.AppHolder
import app.integrity.AppIntegrityCheck as SignatureGuard
import app.overlay.MessageHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.DebugLog as AppLogger
import app.cleanup.ObserverDelegate
import scan.ScanController
import app.integrity.AppIntegrityCheck as SignatureShield
import app.analytics.EventTracker
import app.di.LeadActivityGate
import app.inject.TaskRunnable
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.views.ButtonEmphasizeViewGroup
import tracker.ScreenTracker
import app.valtania.UriChangeObserver
import usage.UsageStats
import app.dispatch.AppUtils
import app.integrity.AppIntegrityCheck as SignatureVerifier
import java.lang.ref.WeakReference
import java.util.Arrays
import kotlin.jvm.internal.Ref

/**
 * Layout and teardown are split across base-class hooks: getLayoutId styles the window, initViews
 * attaches the ScanController, initData wires everything else, and onResume drives the permission
 * flow.
 */
class CleanActivity : InjectingCleanActivity() {
    /**
     * Obtained through the viewModels delegate, so the instance is created on first access and is
     * kept across configuration changes.
     */
    val viewModel: CleanViewModel by viewModels()
    /**
     * Posts to the main looper and reaches the activity only through a WeakReference, so queued
     * messages do not keep a finished activity alive; onDestroy removes every pending message.
     */
    @JvmField
    val uiHandler =
        MessageHandler(Looper.getMainLooper(), 6).apply { target = WeakReference(this@CleanActivity) }
    var animationTimer: CountDownTimer? = null
    var secondaryTimer: CleanCountdownTimer? = null
    var scanObserver: ScanController? = null
    /**
     * These four progress fields are written by startCleanProgress and are zeroed together when
     * onResume restarts the scan.
     */
    var displayedProgress = 0
    var targetProgress = 0
    var progressValue = 0
    var progressGap = 0
    /**
     * Stays true until the end of the first onResume, so the restart and media-check branches are
     * skipped on that call, because initData has just launched a scan.
     */
    private var firstResume = true
    /**
     * Cleared on every onResume and set again only when that call starts a permission request, so
     * the next onResume can tell whether the user is returning from one.
     */
    private var permissionRequested = false
    /**
     * Consumed once by onResume, which logs success only if the storage permissions are held at
     * that point.
     */
    var awaitingPermissionResult = false
    /**
     * Cancelled before any new scan is launched and on exit, so this class keeps at most one scan
     * coroutine referenced.
     */
    private var loadJob: Job? = null
    var titleText: TextView? = null
    var subtitleText: TextView? = null
    var summaryText: TextView? = null
    var topAnimation: LottieAnimationView? = null
    var bottomAnimation: LottieAnimationView? = null
    var centerAnimation: LottieAnimationView? = null
    private var leftLayout: LinearLayout? = null
    private var rightLayout: LinearLayout? = null
    private var permissionBanner: ViewGroup? = null
    private var actionText: TextView? = null
    private var privacyText: TextView? = null
    private var actionButton: ButtonEmphasizeViewGroup? = null
    var counter = 0
    /**
     * Passed to the ScanController in initViews as its result callback.
     */
    private val resultCallback = DispatchHolder(this, 23)
    /**
     * Lazy, so each observer is built on first access; initData registers both and onDestroy
     * unregisters them and stops their polling.
     */
    private val imageObserver: Lazy<UriChangeObserver> = lazy { CleanActionCallback(this, 6).invoke() as UriChangeObserver }
    private val videoObserver: Lazy<UriChangeObserver> = lazy { CleanActionCallback(this, 10).invoke() as UriChangeObserver }

    override fun getLayoutId(): Int {
        val color = getColor(R.color.white)
        window.statusBarColor = color
        // Below API 27 the status bar is asked for dark icons so they stay visible against the
        // white color set above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
            WindowInsetsControllerCompat(
                    window,
                    window.decorView,
                )
                .isAppearanceLightStatusBars = true
        }
        return R.layout.activity_clean
    }

    override fun initViews() {
        // Each of these blocks compares a slice of the app signature with an expected byte array,
        // either byte by byte up to a random limit or whole with Arrays.equals, chosen by the
        // parity of the current time; a mismatch or any exception calls haltProcess.
        try {
            val signature = SignatureGuard.getSignature(this).substring(957, 988)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureGuard.seed.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                // 134217728 equals 0x8000000, so the xor is zero only when the loop ran past the
                // limit without finding a differing byte.
                if (result xor 0x8000000 != 0) {
                    SignatureGuard.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.haltProcess()
        }
        try {
            val signature = SignatureShield.getSignature(this).substring(710, 741)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureShield.seed.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if (result xor 0x8000000 != 0) {
                    SignatureShield.haltProcess()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureShield.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureShield.haltProcess()
        }
        // The controller is given the activity and the callback and is marked active before it
        // joins the lifecycle, so it receives lifecycle events from this point on.
        val controller = ScanController()
        controller.activity = this
        controller.callback = resultCallback
        controller.active = true
        scanObserver = controller
        lifecycle.addObserver(controller)
        // For non-pro users the cleanOpened flag is written only once; a value that is already
        // true is left untouched.
        if (!viewModel.settings.isPro()) {
            val settings = viewModel.settings
            if (settings.cleanOpened != true) {
                settings.cleanOpened = true
            }
        }
    }

    override fun initData() {
        titleText = findViewById(R.id.title_text)
        subtitleText = findViewById(R.id.subtitle_text)
        summaryText = findViewById(R.id.summary_text)
        topAnimation = findViewById(R.id.animation_view)
        bottomAnimation = findViewById(R.id.bottom_animation_view)
        centerAnimation = findViewById(R.id.center_animation_view)
        leftLayout = findViewById(R.id.left_layout)
        rightLayout = findViewById(R.id.right_layout)
        permissionBanner = findViewById(R.id.permission_banner)
        actionText = findViewById(R.id.tv_delete_simple_guide)
        privacyText = findViewById(R.id.tv_select_all)
        actionButton = findViewById(R.id.background_button)
        // The four tap areas and the action text each get their own CleanActionCallback, told
        // apart only by the number passed in.
        findViewById<View>(R.id.image_area)?.setOnClickAction(
                CleanActionCallback(this, 0)
            )
        findViewById<View>(R.id.delete_images_area)?.setOnClickAction(
                CleanActionCallback(this, 1)
            )
        findViewById<View>(R.id.background_images_area)?.setOnClickAction(
                CleanActionCallback(this, 2)
            )
        findViewById<View>(R.id.bottom_area)?.setOnClickAction(
                CleanActionCallback(this, 3)
            )
        actionText?.setOnClickAction(CleanActionCallback(this, 4))
        MessageBus.get()
            .channel(StringCodec.decode("", ""))
            .observe(this, CleanObserver(this, 0))
        MessageBus.get()
            .channel(StringCodec.decode("", ""))
            .observe(this, CleanObserver(this, 1))
        // scanning and cleaning go through observeNewValues, the other four LiveData through
        // observe; each handler is a CleanActivityCallback numbered 0 to 5.
        viewModel.scanning.observeNewValues(this, ObserverDelegate(5, CleanActivityCallback(this, 0)))
        viewModel.cleaning.observeNewValues(this, ObserverDelegate(5, CleanActivityCallback(this, 1)))
        viewModel.sizeToClean.observe(this, ObserverDelegate(5, CleanActivityCallback(this, 2)))
        viewModel.lastCleanTime.observe(this, ObserverDelegate(5, CleanActivityCallback(this, 3)))
        viewModel.cleanedSize.observe(this, ObserverDelegate(5, CleanActivityCallback(this, 4)))
        viewModel.completed.observe(this, ObserverDelegate(5, CleanActivityCallback(this, 5)))
        // notifyForDescendants is true, so a change to any single item URI under the collection
        // also reaches the observer.
        contentResolver.registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                true,
                imageObserver.value,
            )
        val videoContentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        contentResolver.registerContentObserver(
                videoContentUri,
                true,
                videoObserver.value,
            )
        // The first configured locale is used on API 24 and up, the single legacy locale below
        // that; the button is told it is RTL only when that locale lays out right to left.
        actionButton?.setIsRtl(
            TextUtils.getLayoutDirectionFromLocale(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resources.configuration.locales[0]
                } else {
                    resources.configuration.locale
                }
            ) == View.LAYOUT_DIRECTION_RTL
        )
        val hintText = getString(R.string.clean_long_select_hint)
        val clickableSpan = CleanAllSpan(this)
        privacyText?.let {
            // LinkMovementMethod is what lets the clickable CleanAllSpan inside the styled hint
            // receive taps.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.text = com.bumptech.glide.d_2.I(hintText, R.color.color_2ed168, clickableSpan)
        }
        // With storage access every text and animation pair starts animating. Without it, stored
        // stamps decide: a stamp differing from the first saved value animates the summary and
        // title, one differing only from the second animates the title alone, and if it equals
        // both, those pairs keep their layout state.
        if (hasStoragePermission()) {
            setViewVisibility(summaryText, centerAnimation, true)
            setScanVisible(true)
            setViewVisibility(subtitleText, bottomAnimation, true)
        } else {
            val fingerprint =
                MediaSyncHelper.currentStamp()
            val permissionSnapshot =
                AppFacade.store.prefs.getLong(StringCodec.decode("", ""), 0L)
            val fallbackSnapshot =
                AppFacade.store.prefs.getLong(StringCodec.decode("", ""), 0L)
            if (fingerprint != permissionSnapshot) {
                setViewVisibility(summaryText, centerAnimation, true)
                setScanVisible(true)
            } else if (fingerprint != fallbackSnapshot) {
                setScanVisible(true)
            }
            // From API 29 the video URI is built from a named volume; older devices reuse the
            // external video collection.
            val uri =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    MediaStore.Video.Media.getContentUri(StringCodec.decode("", ""))
                } else {
                    videoContentUri
                }
            val videoCount =
                ImageValidator.countMedia(AppHolder.get(), uri)
            // The subtitle animation runs only when the current video count differs from the
            // stored one.
            if (AppFacade.getLongPref(StringCodec.decode("", "")) != videoCount) {
                setViewVisibility(subtitleText, bottomAnimation, true)
            }
        }
        NativeAdHelper.loadBanner(
            this,
            leftLayout,
            rightLayout,
            StringCodec.decode("", ""),
        )
        // Launched in lifecycleScope, so the scan is cancelled automatically when the activity is
        // destroyed.
        loadJob = lifecycleScope.launch { startScanning() }
        Analytics.logEvent("clean_menu_show")
        EventTracker.menuVisible.value = true
        ScreenTracker.track(this)
        // Both branches return, so this check is the last step of initData.
        try {
            val signature = SignatureVerifier.getSignature(this).substring(919, 950)
            val actual = signature.toByteArray()
            val expected = "".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                val limit = SignatureVerifier.seed.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > limit) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if (result xor 0x8000000 != 0) {
                    SignatureVerifier.haltProcess()
                }
                return
            }
            if (!Arrays.equals(expected, actual)) {
                SignatureVerifier.haltProcess()
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.haltProcess()
        }
    }

    override fun getHeightTrackedViews(): List<View> =
        AppUtils.toSingletonList(findViewById<View>(R.id.root_container)) as List<View>

    /**
     * Intentionally empty: this activity takes no action when the base class reports a grant.
     */
    override fun proceedIfGranted() {}

    /**
     * super is not called; exitCleanPage finishes the activity after opening the main screen.
     * Non-pro users who have not left before set backAction to 3 first.
     */
    override fun onBackPressed() {
        if (!viewModel.settings.isPro()) {
            if (viewModel.settings.cleanExited != true) {
                EventTracker.backAction.value = 3
            }
        }
        exitCleanPage()
    }

    /**
     * Releases everything created in initViews and initData: cached ads, handler messages, both
     * countdown timers, and both content observers together with their polling.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log(StringCodec.decode("", ""))
        AdCache.holder.get(this).release(this)
        uiHandler.removeCallbacksAndMessages(null)
        animationTimer?.cancel()
        secondaryTimer?.cancel()
        contentResolver.unregisterContentObserver(imageObserver.value)
        contentResolver.unregisterContentObserver(videoObserver.value)
        imageObserver.value.stopPolling()
        videoObserver.value.stopPolling()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the check, so a success event is logged at most once per
        // request.
        if (awaitingPermissionResult) {
            awaitingPermissionResult = false
            val hasStoragePermissionAfterResult =
                AppUtils.hasAllPermissions(this, AppUtils.storagePermissionNames)
            if (hasStoragePermissionAfterResult) {
                Analytics.logEvent("clean_all_success")
            }
        }
        UsageStats.instance.refresh(viewModel.appContext)
        // The banner shows only on API 34 and up, when the storage permissions are missing and the
        // named permission is declared by the app; otherwise it is removed from the layout.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                !AppUtils.hasAllPermissions(this, AppUtils.storagePermissionNames) &&
                AppUtils.isPermissionDeclared(this, StringCodec.decode("", ""))
        ) {
            permissionBanner?.visibility = View.VISIBLE
            Analytics.logEvent("clean_all_show")
        } else {
            permissionBanner?.visibility = View.GONE
        }
        // True for every permission state other than 1.
        val permissionMissing = getPermissionState() != 1
        val deferPermissionRequest: Boolean
        // If the previous resume started a request and the state is now 1, the page closes and no
        // further request or rate prompt is made in this call.
        if (permissionRequested && !permissionMissing) {
            exitCleanPage()
            deferPermissionRequest = true
        } else {
            if (
                !firstResume
            ) {
                // Without a pending request or saved access, the scan is left running and only
                // media changes are checked; otherwise a state other than 1 resets every counter
                // and flag to 0 or false, so the relaunched scan starts from empty progress.
                if (!permissionRequested && !hasStoragePermission()) {
                    lifecycleScope.launch { checkMediaChanges() }
                } else if (permissionMissing) {
                    setViewVisibility(
                        summaryText,
                        centerAnimation,
                        true,
                    )
                    setScanVisible(true)
                    setViewVisibility(
                        subtitleText,
                        bottomAnimation,
                        true,
                    )
                    LeadActivityGate.cleanCount.value = 0
                    LeadActivityGate.cleanIndex.value = 0
                    LeadActivityGate.cleanTotal.value = 0
                    displayedProgress = 0
                    progressValue = 0
                    progressGap = 0
                    targetProgress = 0
                    viewModel.scanDone = false
                    viewModel.cleanDone = false
                    // The old scan and controller are stopped before the new coroutine starts, so
                    // two scans never feed the same counters.
                    runCatching { loadJob?.cancel() }
                    scanObserver?.release()
                    loadJob = lifecycleScope.launch { startScanning() }
                }
            }
            deferPermissionRequest = false
        }
        // Reset here, so after this point permissionRequested is true only if this call launches a
        // request below.
        permissionRequested = false
        if (!deferPermissionRequest) {
            AppLogger.debug(
                StringCodec.decode("", ""),
                " onActivity CleanActivity checkPermissionState ${getPermissionState()}",
            )
            if (!permissionRequested && getPermissionState() == 1) {
                AppFacade.putPref(true, StringCodec.decode("", ""))
                AppLogger.debug(StringCodec.decode("", ""), StringCodec.decode("", ""))
                permissionRequested = true
                AppFacade.startPermissionRequest(
                    this,
                    AppUtils.requestPermissionList(),
                    false,
                    0,
                    0,
                    0,
                    0,
                    StringCodec.decode("", ""),
                    false,
                    true,
                    1776,
                )
            }
        }
        firstResume = false
        // Runs TaskRunnable 11 on the main thread 100 ms after every resume.
        Handlers.runDelayedOnMain(TaskRunnable(this, 11), 100L)
        // The pending exit is cleared before readiness is checked, so an ad that is not ready is
        // dropped rather than retried; a source of "menu" is shown with the placement "exit_menu".
        if (AdManager.pendingExit) {
            val exitSource = AdManager.exitSource
            AdManager.pendingExit = false
            AdManager.exitSource = ""
            if (AdManager.loader.from(this).isReady(this)) {
                val manager = AdManager.instance
                if (manager != null) {
                    AdManager.showInterstitial(manager, this, "exit_$exitSource")
                }
            }
        }
        // The rate prompt is considered only when this resume neither closed the page nor started
        // a request, the rate state is 1, and the user is not pro.
        if (
            !deferPermissionRequest &&
                !permissionRequested &&
                viewModel.settings.getRateState() == 1
        ) {
            if (
                !viewModel.settings.isPro() &&
                    AccessibilityRateHelper.shouldShow(this, '3', 2)
            ) {
                AccessibilityRateHelper.show(null, StringCodec.decode("", ""), this)
            }
        }
    }

    /**
     * Always false below API 34. A saved grant returns true; otherwise the result is true when the
     * current grant of both permissions differs from the saved state, which defaults to true:
     * saved true and now denied gives true, both true gives false.
     */
    fun hasStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) return false
        val savedGrant =
            AppFacade.store.prefs.getBoolean(StringCodec.decode("", ""), false)
        if (savedGrant) return true
        val savedState =
            AppFacade.store.prefs.getBoolean(StringCodec.decode("", ""), true)
        val currentState =
            AppUtils.hasAllPermissions(
                this,
                arrayListOf(
                    StringCodec.decode("", ""),
                    StringCodec.decode("", ""),
                ),
            )
        return savedState != currentState
    }

    /**
     * The scan is stopped and the controller released before the main screen opens and the
     * activity finishes, so no scan keeps running after exit.
     */
    fun exitCleanPage() {
        runCatching { loadJob?.cancel() }
        scanObserver?.release()
        AppFacade.startMain(null, this)
        AppLogger.debug(StringCodec.decode("", ""), StringCodec.decode("", ""))
        finish()
    }

    fun setScanVisible(visible: Boolean) {
        setViewVisibility(titleText, topAnimation, visible)
    }

    // The media grid and the delete that waits for the storage permission, which the video observer
    // (CleanActionCallback kind 9) updates when the user comes back from the app's settings
    val galleryView by lazy { androidx.recyclerview.widget.RecyclerView(this) }
    var pendingDeleteFiles: app.clean.PendingDelete? = null
    /**
     * Both lists start empty rather than null, so code that reads them before a delete needs no
     * null check.
     */
    var pendingFilesToClean: List<Any?> = emptyList()
    var pendingStorageSelection: List<Any?> = emptyList()

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun updateCleanTitle(size: Long) {
        viewModel.sizeToClean.setValue(size)
    }

    companion object {
        @JvmField val INITIAL_STATE: Int = 0

        /**
         * base is the displayed progress capped at 60, and the remaining distance to 100 goes to
         * targetProgress. For progress 40: gap 40, target 60, and a step of (100-40)/12 = 5. For
         * progress 80: gap 60, target 40, and a step of 20/12 = 1 after integer division.
         */
        @JvmStatic
        fun startCleanProgress(activity: CleanActivity) {
            val progress = activity.displayedProgress
            var base = 60
            if (progress <= 60) {
                base = progress
            }
            activity.progressGap = base
            activity.targetProgress = 100 - base
            if (base < 90) {
                val step = (100 - progress) / 12
                val current = Ref.IntRef()
                current.element = progress
                // The timer counts upward from the displayed progress through a shared IntRef,
                // which lets its ticks update the value in place.
                val timer = CleanCountdownTimer(current, step, activity, 0)
                activity.animationTimer = timer
                timer.start()
            } else {
                LeadActivityGate.cleanIndex.value = 100
            }
        }

        @JvmStatic
        fun updateScanProgress(activity: CleanActivity, percent: Int) {
            // Scales the percent with the targetProgress and progressGap that startCleanProgress
            // stored; both are 0 before that call and after an onResume reset.
            val value = ProgressMath.scale(percent, activity.targetProgress, 100, activity.progressGap)
            LeadActivityGate.cleanCount.value = value
        }

        // The text is shown only while the animation is hidden, and the other way round.
        @JvmStatic
        fun setViewVisibility(
            textView: TextView?,
            animationView: LottieAnimationView?,
            showAnimation: Boolean,
        ) {
            // A null animation view is skipped, but the text view is still updated; INVISIBLE
            // keeps the hidden view's space in the layout, and cancelAnimation stops playback.
            if (animationView != null) {
                if (showAnimation) {
                    animationView.visibility = View.VISIBLE
                    animationView.playAnimation()
                } else {
                    animationView.visibility = View.INVISIBLE
                    animationView.cancelAnimation()
                }
            }
            textView?.visibility = if (!showAnimation) View.VISIBLE else View.INVISIBLE
        }
    }
}
