/*
 * Runs the home screen of the floating-ball app. It checks the app's own signature and shows an
 * open ad, then a banner and interstitials. It keeps the ball's keep-alive service in step with
 * the overlay permission and the user's switch. It also decides which single prompt appears:
 * overlay permission, permission guide, in-app update, update guide, rate tips or the
 * accessibility prompt. Preferences live in the view model's settings and tips objects, where each
 * nullable field is loaded from the store on its first read. A few shared flags stop onStart and
 * showPendingTip from opening another prompt while one is up.
 */
package touch.assistivetouch.easytouch.main

import actions.MainActivityAction
import app.ads3.AdLog as AdLogger
import ads.AdManager
import ads.AdManagerHolder
import ads.AdManagerHost
import app.analytics.EventTracker
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.state.AppHolder
import badge.AdTracker2
import app.mainactions.InjectingMainActivity as BaseActivity
import app.mainactions.MainActivityHolder
import app.mainactions.MainActivityTask
import base.MainAdListener
import app.mainactions.MainMenuAction
import app.mainactions.MainPendingAction
import app.mainactions.MainResultAction
import app.mainactions.MainResultHandler
import base.MainResultHandler2
import app.ads.listener.AdListener2 as AdCallback
import app.update.UpdateResultAction
import accessibility.dialog.ClickHandler
import com.bumptech.glide.MiscUtils
import flutter.FlutterAdSettings
import androidx.core.view.WindowCompat
import app.dispatch2.CallbackAdapter
import app.keepalive.KeepAliveManager
import app.dialog2.BrightnessManager
import app.permission.ui.PermissionDialog
import app.ratedialog.AppFlags as DialogState
import app.report.ErrorReporter as LogHelper2
import app.core2.AppFacade
import factory.DialogFactory
import floating.OverlayDialog
import app.codec.CodecWrapper as UpdateDialogCallback
import app.permission.ui.PermissionGuideDialog
import app.overlay.MessageHandler
import app.text.AppHelper
import app.util2.MultiHolder
import app.state.PendingOverlay
import com.google.android.play.core.appupdate.AppUpdateInfo
import app.dispatch.AppUtils
import app.integrity.AppIntegrityCheck as BuildInfo2
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import logging.log
import logging.logBeta
import overlay.LauncherLifecycleObserver
import overlay.LauncherResultCallback
import app.device.toggles.AccessibilityRateHelper as OverlayHelper
import dialogs.GrantedPermissionDialog
import overlay.ResultRequestHelper
import app.device.toggles.PermissionDialogCallback as PromptAction
import app.ui2.ActivityRegistry
import sdk.AdSdk
import app.prefs.SettingsStore as MainSettings
import app.prefs.AdRemoteSettings
import app.prefs.Counter as TipSettings
import startup.StartupFlow
import state.OverlayState
import app.prefs.PreferenceStore as PrefsStore
import app.util5.AndroidUtils
import app.startup.TaskRunner
import logtext.LogText
import touch.assistivetouch.easytouch.AppApplication
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.permission.PermissionLeadActivity
import touch.assistivetouch.easytouch.services.KeepAliveService
import tracking.AdTracker
import app.ext.setClickAction
import androidx.lifecycle.Lifecycle
import app.guide.UpdateGuideDialog
import app.update.UpdateDialog as NativeDialog
import app.update.UpdateManager
import app.integrity.AppIntegrityCheck as BuildInfo

class MainActivity : BaseActivity() {

    companion object {
        /**
         * When true, onStart marks ads as allowed and skips its start interstitial once. The flag
         * is cleared only on the branch where the start-ad setting is on.
         */
        var skipNextOpenAd = false
        /**
         * Makes the next onCreate act as a recreation even without a saved bundle, so it skips
         * update checks and the startup flow. onCreate clears it at once.
         */
        var forceRestored = false
        /**
         * Bundle key that onSaveInstanceState always writes as true, so onCreate can tell a
         * recreation from a fresh launch.
         */
        val KEY_RESTORED: String = AppHelper.decode("", "")
        /**
         * Bundle key holding whether the finger hint view was visible, so a recreated screen shows
         * it the same way.
         */
        val KEY_FINGER_VISIBLE: String = AppHelper.decode("", "")
        val appFacade = AppFacade(28)

        /**
         * Runs action at once unless the permission dialog preference says to show the dialog. The
         * preference is read lazily and defaults to true. When it is true, the dialog is shown
         * instead and its dismiss listener hands action to MultiHolder through onClosed. The
         * permissionDialogShown flag set here makes onResume hold back the resume event while the
         * dialog is up.
         */
        @JvmStatic
        fun showPermissionDialogIfNeeded(activity: MainActivity, action: () -> Unit) {
            val settings = activity.viewModel().settings
            if (settings.showPermissionDialog == null) {
                settings.showPermissionDialog =
                    settings.store.getBoolean(MainSettings.KEY_SHOW_PERMISSION_DIALOG, true)
            }
            if (settings.showPermissionDialog == true) {
                // Recorded before the dialog appears, so the stored state changes even if the user
                // dismisses it straight away.
                activity.viewModel().settings.markPermissionDialogShown()
                val arg0 = MultiHolder(activity = activity, onDone = action)
                val dialog = PermissionDialog(activity, false, null, null, null)
                dialog.setOnDismissListener { arg0.onClosed() }
                dialog.setUpSheetContent()
                dialog.show()
                activity.permissionDialogShown = true
            } else {
                action()
            }
        }
    }

    /**
     * listOfNotNull gives an empty list when the layout has no cl_root_main view, so the base
     * class tracks nothing rather than a null.
     */
    override fun getHeightTrackedViews(): List<View> = listOfNotNull(findViewById(R.id.cl_root_main))

    override fun getLayoutId(): Int {
        // getLayoutId also switches the status bar to dark icons on API levels below 27, as a side
        // effect, before the layout is inflated.
        if (Build.VERSION.SDK_INT < 27) {
            val currentWindow = window
            val decorView = window.decorView
            WindowCompat.getInsetsController(currentWindow, decorView).isAppearanceLightStatusBars = true
        }
        return R.layout.activity_main_load
    }

    /**
     * Created through viewModels(), so the same instance survives configuration changes;
     * viewModel() returns it.
     */
    val mainViewModel: MainActivityViewModel by viewModels()

    /**
     * Two ad slots: initViews and onStart show one and hide the other, depending on
     * FlutterAdSettings.adjustAd.
     */
    var adContainer: LinearLayout? = null
    var adLayout: LinearLayout? = null
    /**
     * Null until an update decision is made. It is false when there is no update dialog to show,
     * and true when an update is available but canShowUpdate was false, so the dialog must wait.
     */
    var pendingUpdate: Boolean? = null
    /**
     * When true, handleUpdateInfo opens the update dialog at once with pendingUpdateAction as its
     * continuation.
     */
    var canShowUpdate: Boolean = false
    var pendingUpdateAction: ClickHandler? = null

    /**
     * Set by showUpdateDialog. While true, rate tips and the accessibility prompt in onStart stay
     * hidden.
     */
    var updateDialogShown = false
    /**
     * While true, onStart stores the tip action in deferredAction instead of running it. onResume
     * clears the flag and posts OverlayState.resumeEvent.
     */
    var actionDeferred = false
    /**
     * onResume only acts on the deferred action when this is set and no permission dialog is
     * showing.
     */
    var awaitingReturn = false

    var permissionDialogShown = false
    // The permission dialog's close callback (MultiHolder kind 25) clears the flag under this name
    var isShowing: Boolean
        get() = permissionDialogShown
        set(value) { permissionDialogShown = value }
    // The deferred tip action, the ad check and the switch steps under the names ClickHandler (kinds 7-11) uses
    var pendingAction: (() -> Any?)?
        get() = deferredAction
        set(value) { deferredAction = value }
    /**
     * Returns true only when tryShowAd started an interstitial with action wrapped as its
     * callback. False means no ad was shown.
     */
    fun interceptWithAd(action: () -> Any?, placement: String, needToast: Boolean, fromStart: Boolean): Boolean =
        tryShowAd(placement, needToast) { action() }
    /**
     * Turning the ball on first goes through the notification permission check. That check ends in
     * enableService whenever no request is made.
     */
    fun enableFloating() = requestNotificationPermission()
    fun disableFloating() = stopKeepAliveService()
    fun requestOverlayPermission() = showOverlayDialog(null, null)
    /**
     * Returns showPendingTip's result, so false means no rate prompt appeared and action was not
     * handed on.
     */
    fun showRateDialog(action: () -> Any?): Boolean = showPendingTip { action() }

    /**
     * Registered with the banner provider in initViews. It is removed in onDestroy unless
     * skipAdCleanup is set.
     */
    val adListener = MainAdListener()
    /**
     * Attached to the open ad in initData only when that ad is available, and detached in
     * onDestroy.
     */
    val openAdCallback = TaskRunner(this, 17)
    var deferredAction: (() -> Any?)? = null
    /**
     * Set when initData starts the open ad. While it is true, enableService and onResume postpone
     * starting the ball's service.
     */
    var openAdShowing = false
    // The home screen's state as ChangeHandler (kind 4) reads it before it signals the lead gate
    val isPaused: Boolean
        get() = !lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)
    val isClosing: Boolean
        get() = isFinishing
    var pendingNotify = false

    /**
     * Created only on a fresh launch with updates enabled. When it is null, showUpdateDialog just
     * runs its continuation.
     */
    var updateManager: UpdateManager? = null
    /**
     * Holds whether the previous onStart showed the start interstitial. Example: onStart shows the
     * ad, so this becomes true. The onStart on returning from the ad skips tips and resets it to
     * false. The onStart after that may show tips again.
     */
    var openAdShownOnStart = false

    /**
     * Set when enableService has to wait, and consumed by onResume once openAdShowing is false.
     */
    var pendingServiceStart = false

    /**
     * Its selected state mirrors whether the ball is on. onStart and onCreate clear it when the
     * overlay permission is missing.
     */
    var switchView: ImageView? = null
    var fingerConfigView: ImageView? = null

    // Whether the ball's service may start at once, without waiting for the open ad
    var startServiceDirectly = false

    // Badge of the settings button; the home layout has none
    var settingBadge: View? = null

    /**
     * Guard for showOverlayDialog, so the overlay prompt is never stacked twice. onStart clears it
     * when the permission turns out to be granted.
     */
    var overlayDialogShowing = false
    var overlayDialog: OverlayDialog? = null

    /**
     * Assigned in initData. openOverlaySettings posts a delayed message through it, so it must not
     * run before initData.
     */
    lateinit var messageHandler: MessageHandler

    var openedOverlaySettings = false

    /**
     * Once a notification request has been made, onStart no longer enables the service by itself
     * on each start.
     */
    var requestedNotificationPermission = false

    /**
     * One-shot switch: when set, onDestroy leaves the banner listener and ad alone and only resets
     * the flag.
     */
    var skipAdCleanup = false

    var updateGuideShown = false

    var updateGuideDialog: UpdateGuideDialog? = null
    var permissionGuideDialog: PermissionGuideDialog? = null

    /**
     * Set by onCreate on a recreation. The first onStart afterwards consumes it and skips the
     * accessibility prompt that one time.
     */
    var restoredFromState = false
    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before STARTED. MainResultHandler kind 0 receives the return from settings.
     */
    val overlaySettingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        MainResultHandler(this, 0) as ActivityResultCallback<ActivityResult>
    )
    /**
     * Result callback handed to the runtime-registered launcher in requestNotificationPermission.
     */
    val permissionResultCallback = MainResultHandler(this, 1)

    /**
     * When true and the guide reports every permission granted on resume, a follow-up task is
     * posted one second later.
     */
    var grantOnReturn = true

    /**
     * Limits the accessibility prompt to one showing per activity instance.
     */
    var promptShown = false

    var homeGuideEnabled = false

    /**
     * showAd joins adScene and adSource with an underscore to form the interstitial placement
     * name. tryShowAd sets adSource from its pagId.
     */
    var adScene: String = ""
    var adSource: String = ""

    override fun initData() {
        // Signature check: BuildInfo.haltProcess() never returns.
        try {
            // The slice 277 until 308 is 31 characters. A shorter signature throws, which the
            // catch below turns into a halt.
            val content: String = BuildInfo.getSignature(this).substring(277, 308)
            val origBytes = content.toByteArray(Charsets.UTF_8)
            val signInfosByte = "".toByteArray(Charsets.UTF_8)
            // The clock's parity picks one of two checks: a byte-by-byte comparison of a random
            // prefix, or a comparison of the whole array.
            if (System.currentTimeMillis() % 2L == 0L) {
                // The prefix end falls in 0 until size/2; for 31 bytes that is 0 to 14, and bytes
                // 0 through last are compared.
                val last = BuildInfo.seed.nextInt(0, origBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    // 134217728 equals 0x8000000, so the xor below gives zero only on this path. A
                    // byte mismatch leaves 16, which halts.
                    if (index > last) {
                        result = 134217728
                        break
                    }
                    if (origBytes[index] != signInfosByte[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    BuildInfo.haltProcess()
                }
            } else if (!signInfosByte.contentEquals(origBytes)) {
                BuildInfo.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BuildInfo.haltProcess()
        }

        try {
            // Same check on a second slice, 2073 until 2104, which is also 31 characters.
            val content: String = BuildInfo2.getSignature(this).substring(2073, 2104)
            val origBytes = content.toByteArray(Charsets.UTF_8)
            val signInfosByte = "".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2L == 0L) {
                val last = BuildInfo2.seed.nextInt(0, origBytes.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > last) {
                        result = 134217728
                        break
                    }
                    if (origBytes[index] != signInfosByte[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    BuildInfo2.haltProcess()
                }
            } else if (!signInfosByte.contentEquals(origBytes)) {
                BuildInfo2.haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            BuildInfo2.haltProcess()
        }

        // Loads the remote ad settings that onCreate later consults through isUpdateDisabled.
        val myDeviceSign = AdRemoteSettings.getInstance()
        myDeviceSign.load(applicationContext)
        val look = Looper.getMainLooper()
        // The handler holds the activity only through a WeakReference, so a delayed message cannot
        // keep a destroyed screen in memory.
        val m1 = MessageHandler(look, 7)
        m1.target = WeakReference(this)
        messageHandler = m1

        val openAd = AdManager.openAdProvider
        // The open ad is shown only when already available. The listener is added before show so
        // it sees the ad's events, and openAdShowing defers the service start meanwhile.
        if (openAd.openAd(this).isAvailable(this)) {
            openAd.openAd(this).addListener(openAdCallback)
            openAdShowing = true
            openAd.openAd(this).show(this, AppHelper.decode("", ""))
        }

        // One-shot stored flag: it is read, cleared at once, and turned into
        // ActivityRegistry.needsNotify, so it takes effect on a single launch only.
        if (PrefsStore.get(this).getBoolean(AppHelper.decode("", ""), false)) {
            PrefsStore.putBoolean(PrefsStore.get(this), AppHelper.decode("", ""), false)
            ActivityRegistry.needsNotify = true
        }

        log(
            AppHelper.decode("", ""), "MainActivity onCreate initPermission ${AppHelper.decode("", "")}"
        )
        KeepAliveManager.getInstance().updateLanguageAndInit(this, AppHelper.decode("", ""))

    }

    override fun initViews() {
        adContainer = findViewById(R.id.ad_container)
        adLayout = findViewById(R.id.ad_layout)
        fingerConfigView = findViewById(R.id.iv_finger_config_main)
        val view = findViewById<ImageView>(R.id.iv_main)
        switchView = view
        // The layout may lack the switch, so the click handler is attached only when the view
        // exists.
        if (view != null) {
            view.setClickAction(ClickHandler(11, view, this))
        }

        val view1: View = findViewById(R.id.onekey)
        view1.setClickAction(MainMenuAction(this, 5))
        val view2: View = findViewById(R.id.main_card_icon)
        view2.setClickAction(MainMenuAction(this, 7))
        val view3: View = findViewById(R.id.main_card_settings)
        view3.setClickAction(MainMenuAction(this, 9))
        val view4: View = findViewById(R.id.main_card_clean)
        view4.setClickAction(MainMenuAction(this, 10))

        // Observed with this activity as lifecycle owner, so updates stop on destroy and
        // MainResultAction kind 2 gets each new value.
        val serviceRunning = OverlayState.serviceRunning
        val observer = MainResultAction(this, 2)
        serviceRunning.observe(this) { observer.invoke(it) }
        AppApplication.instance?.let { it1 -> app.holder.AppHolder.initPreferences(it1) }

        val listener = adListener
        val adProvider = AdManagerHolder.provider
        adProvider.get(this).addListener(listener)
        var container = adContainer
        val layout = adLayout
        // With banners disabled, nothing is loaded and only a log line is written.
        if (!adProvider.get(this).isEnabled()) {
            logBeta(AppHelper.decode("", ""))
        } else {
            AdSdk.instance.ensureInitialized(this)
            val adjustAd = LogText.logFlag(
                "ad_log, flutter adjustAd: ",
                AppHelper.decode("", ""),
                FlutterAdSettings.adjustAd()
            )
            // When adjustAd is true the second layout takes the banner and the first slot is
            // hidden; otherwise the reverse.
            if (adjustAd) {
                container?.visibility = View.GONE
                layout?.visibility = View.VISIBLE
                container = layout
            } else {
                layout?.visibility = View.GONE
                container?.visibility = View.VISIBLE
            }
            // container is null when the chosen slot is missing from the layout, and then nothing
            // loads.
            if (container != null) {
                adProvider.get(this).loadAndShow(this, container, adjustAd, false)
            }
        }

        EventTracker.logHome("home_show")

        AdTracker.report(this)
        AdTracker2.report(this)

    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Always true here, so any later onCreate with this bundle takes the restored path.
        outState.putBoolean(KEY_RESTORED, true)
        val finger = fingerConfigView
        // A missing finger view is saved as not visible.
        outState.putBoolean(KEY_FINGER_VISIBLE, if (finger != null) finger.visibility == View.VISIBLE else false)
        super.onSaveInstanceState(outState)
    }


    override fun onStart() {
        super.onStart()
        val switchButton = switchView
        if (switchButton != null) {
            val serviceEnabled = viewModel().settings.isServiceEnabled()
            val canDrawOverlays = Settings.canDrawOverlays(this)
            // Keeps the switch in line with reality. Service on with overlay permission enables
            // the ball, unless a notification request is in flight. Service on without the
            // permission turns the switch off, stops the service and asks for the permission
            // again. Service off just turns everything off.
            if (serviceEnabled) {
                if (canDrawOverlays) {
                    if (!requestedNotificationPermission) {
                        if (overlayDialogShowing) {
                            // The permission was granted while the dialog was open, typically on
                            // return from settings. dismissedByGrant tells the dialog's own
                            // handlers why it closed.
                            overlayDialog?.let {
                                it.dismissedByGrant = true
                                it.dismiss()
                            }
                            overlayDialogShowing = false
                            overlayDialog = null
                        }
                        enableService()
                    }
                } else {
                    switchButton.isSelected = false
                    stopKeepAliveService()
                    showOverlayDialog(null, null)
                }
            } else {
                //没有悬浮窗权限
                switchButton.isSelected = false
                stopKeepAliveService()
            }
        }

        // A skipped start ad still marks ads as allowed, before the start-ad setting is checked
        // below.
        if (skipNextOpenAd) {
            viewModel().setAdAllowed(true)
        }

        val settings = viewModel().settings
        if (settings.showAdOnStart == null) {
            settings.showAdOnStart = settings.store.getBoolean(MainSettings.KEY_SHOW_AD_ON_START, false)
        }
        val callOpenShow: Boolean
        // Example: setting on, skipNextOpenAd false and an interstitial ready, so pending is
        // cleared, the ad shows and callOpenShow becomes true. With no interstitial ready the ad
        // is only marked pending.
        if (settings.showAdOnStart == true) {
            viewModel().setAdAllowed(false)
            if (!skipNextOpenAd) {
                if (AdManager.interstitialProvider.interstitial(this).isAvailable(this)) {
                    viewModel().setAdPending(false)
                    adScene = AppHelper.decode("", "")
                    showAd(null)
                    callOpenShow = true
                } else {
                    viewModel().setAdPending(true)
                    callOpenShow = false
                }
            } else {
                skipNextOpenAd = false
                viewModel().setAdPending(true)
                callOpenShow = false
            }
        } else {
            callOpenShow = false
        }

        var miOpenShow: Boolean
        // Tips run only when no start ad appears now and none appeared on the previous start, so a
        // prompt never lands on top of an ad.
        if (!callOpenShow && !openAdShownOnStart) {
            var action: MainMenuAction?
            if (!overlayDialogShowing && permissionGuideDialog == null && !updateDialogShown) {
                val pendingTip = OverlayState.pendingTip
                val value: Int? = pendingTip.value
                // pendingTip values 1, 2 and 3 map to menu actions 11, 12 and 13. The tip is
                // consumed and stored as shown even when the rate check declines it.
                if (value != null && value == 1) {
                    if (OverlayHelper.shouldPromptRateFirst(this, '2', 6)) {
                        action = MainMenuAction(this, 11)
                        miOpenShow = true
                    } else {
                        miOpenShow = false
                        action = null
                    }
                    pendingTip.value = 0
                    val tips = viewModel().tips
                    tips.tipOneShown = true
                    PrefsStore.putBoolean(tips.store, TipSettings.KEY_TIP_ONE_SHOWN, true)
                } else if (value != null && value == 2) {
                    if (OverlayHelper.shouldPromptRateFirst(this, '3', 6)) {
                        action = MainMenuAction(this, 12)
                        miOpenShow = true
                    } else {
                        miOpenShow = false
                        action = null
                    }
                    pendingTip.value = 0
                    val tips = viewModel().tips
                    tips.tipTwoShown = true
                    PrefsStore.putBoolean(tips.store, TipSettings.KEY_TIP_TWO_SHOWN, true)
                } else if (value != null && value == 3) {
                    if (OverlayHelper.shouldPromptRateFirst(this, '5', 6)) {
                        action = MainMenuAction(this, 13)
                        miOpenShow = true
                    } else {
                        miOpenShow = false
                        action = null
                    }
                    pendingTip.value = 0
                    val tips = viewModel().tips
                    tips.tipThreeShown = true
                    PrefsStore.putBoolean(tips.store, TipSettings.KEY_TIP_THREE_SHOWN, true)
                } else {
                    miOpenShow = false
                    action = null
                }
            } else {
                miOpenShow = false
                action = null
            }
            // While actionDeferred is set, the action is parked in deferredAction rather than run
            // on top of whatever is in progress.
            if (action != null) {
                if (actionDeferred) {
                    deferredAction = action
                } else {
                    action.invoke()
                }
            }
            // With no tip-driven action, the general rate tips in showPendingTip get their turn.
            if (!miOpenShow) {
                miOpenShow = showPendingTip(null)
            }
        } else {
            miOpenShow = false
        }
        // Remembered for the next onStart; see openAdShownOnStart.
        openAdShownOnStart = callOpenShow

        // The accessibility prompt needs every other prompt closed, including the three dialog
        // flags in DialogState and the update guide.
        if (!overlayDialogShowing && permissionGuideDialog == null && !updateDialogShown && !miOpenShow &&
            !DialogState.firstDialogActive && !DialogState.secondDialogActive && !DialogState.mainDialogActive &&
            !updateGuideShown
        ) {
            if (restoredFromState) {
                restoredFromState = false
            } else if (!promptShown) {
                // Prompts only when the accessibility permission is granted but the service itself
                // is not running.
                if (!OverlayHelper.isAccessibilityServiceEnabled(this) && OverlayHelper.isAccessibilityPermissionGranted(this)) {
                    promptShown = true
                    GrantedPermissionDialog.create(
                        this,
                        OverlayHelper.buildPermissionParam(
                            OverlayHelper,
                            this,
                            AppHelper.decode("", ""),
                            6
                        ),
                        PromptAction(this)
                    ).show()
                }
            }
        }

        // Only new users get the banner reloaded on every start; for others the initViews load
        // stands.
        if (!EventTracker.isNewUser) return

        var container = adContainer
        val layout = adLayout
        val adProvider = AdManagerHolder.provider
        if (!adProvider.get(this).isEnabled()) {
            logBeta(AppHelper.decode("", ""))
        } else {
            AdSdk.instance.ensureInitialized(this)
            val countryType = LogText.logFlag(
                "ad_log, flutter adjustAd: ",
                AppHelper.decode("", ""),
                FlutterAdSettings.adjustAd()
            )
            if (countryType) {
                container?.visibility = View.GONE
                layout?.visibility = View.VISIBLE
                container = layout
            } else {
                layout?.visibility = View.GONE
                container?.visibility = View.VISIBLE
            }
            // Loads only if the ad is enabled, has a non-empty id, and is neither showing nor
            // loading. Each refusal is logged with its reason.
            if (container != null) {
                val ad = adProvider.get(this)
                if (!ad.isEnabled()) {
                    AdLogger.log(
                        AppHelper.decode("", ""),
                        LogText.format(
                            "#", ad.adTag(), " AD - Load: loadAndShowAdIfNeed return, isOpenThisAd = ",
                            ad.isEnabled(), AdLogger.instance
                        )
                    )
                } else {
                    val adId = ad.adId(this)
                    if (adId.length > 0) {
                        if (ad.isAdShowing) {
                            AdLogger.log(
                                AppHelper.decode("", ""),
                                LogText.format(
                                    "#", ad.adTag(), " AD - Load: loadAndShowAdIfNeed return, isAdShowing = ",
                                    ad.isAdShowing, AdLogger.instance
                                )
                            )
                        } else if (ad.isLoading) {
                            AdLogger.log(
                                AppHelper.decode("", ""),
                                LogText.format(
                                    "#", ad.adTag(), " AD - Load: loadAndShowAdIfNeed return, isLoading = ",
                                    ad.isLoading, AdLogger.instance
                                )
                            )
                        } else {
                            ad.loadAndShow(this, container, countryType, false)
                        }
                    } else {
                        LogText.logLine(
                            "#", ad.adTag(), " AD - Load: loadAndShowAdIfNeed return, checkAdIdMapUseful false",
                            AdLogger.instance, AppHelper.decode("", "")
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing bundle counts as a fresh launch unless forceRestored overrides it.
        var restored = savedInstanceState?.getBoolean(KEY_RESTORED, false) ?: false
        if (forceRestored) {
            forceRestored = false
            restored = true
        }
        if (!restored) {
            // Remote settings can turn off update checks entirely, and then no UpdateManager is
            // created.
            if (AdRemoteSettings.getInstance().isUpdateDisabled()) {
                pendingUpdate = false
                logBeta(AppHelper.decode("", ""))
            } else {
                val manager = UpdateManager(this) { MainResultAction(this, 1).invoke(it) }
                updateManager = manager
                manager.register()
                // A flagged immediate update shows the finger hint, and launchWhenResumed suspends
                // until RESUMED before opening the dialog.
                if (UpdateManager.immediateFlag == true) {
                    pendingUpdate = false
                    showFingerView()
                    lifecycleScope.launchWhenResumed {
                        showUpdateDialog(null)
                    }
                } else if (UpdateManager.flexibleFlag != null) {
                    handleUpdateInfo(AppHolder.updateInfo)
                    if (UpdateManager.flexibleFlag == true) {
                        showFingerView()
                    } else if (UpdateManager.flexibleFlag == false) {
                        reportUpdateDone()
                    }
                } else {
                    val info = AppHolder.updateInfo
                    // In Play Core, availability 3 means a developer-triggered update is already
                    // in progress, so only the hint is shown.
                    if (info != null && info.updateAvailability() == 3) {
                        pendingUpdate = false
                        showFingerView()
                    } else {
                        // Otherwise a new check runs through AppHolder, and its result reaches
                        // UpdateResultAction. Without an application instance no check is made.
                        val handler = { updateInfo: AppUpdateInfo? -> UpdateResultAction(manager, updateInfo, false).invoke() }
                        val application = AppHolder.application
                        if (application != null) {
                            AppHolder.checkUpdate(application, handler)
                        }
                    }
                }
            }

            val settings = viewModel().settings
            if (settings.homeGuideEnabled == null) {
                // Defaults to true when the key was never stored.
                settings.homeGuideEnabled = settings.store.getBoolean(MainSettings.KEY_HOME_GUIDE_ENABLED, true)
            }
            homeGuideEnabled = settings.homeGuideEnabled == true
            if (EventTracker.isNewUser) {
                viewModel().refresh()
            }
            // A revoked overlay permission turns the switch off and stops the service. Otherwise
            // an enabled service gets its floating view back.
            if (!Settings.canDrawOverlays(this)) {
                switchView?.isSelected = false
                stopKeepAliveService()
            } else if (viewModel().settings.isServiceEnabled()) {
                AppUtils.keepAliveService?.addFloatingView()
            }

            // The startup steps are built inside-out: each ClickHandler or MainPendingAction wraps
            // the step built before it, and StartupFlow receives the outer two.
            val backAction = MainMenuAction(this, 2)
            val firstStep = ClickHandler(8, this, backAction)
            val pendingStep = MainPendingAction(this, firstStep, 0)
            val secondStep = ClickHandler(9, this, pendingStep)
            val thirdStep = ClickHandler(10, this, secondStep)
            StartupFlow(this, thirdStep, secondStep, 2).invoke()

            // Start and action ad flags are wiped on every fresh launch, both the cached fields
            // and the stored keys. Until they are set again, onStart and tryShowAd read false.
            // commit writes at once.
            val adSettings = viewModel().settings
            adSettings.showAdOnStart = null
            adSettings.showAdOnAction = null
            val store = adSettings.store
            store.prefs.edit().remove(MainSettings.KEY_SHOW_AD_ON_START).commit()
            store.prefs.edit().remove(MainSettings.KEY_SHOW_AD_ON_ACTION).commit()

            val launchSettings = viewModel().settings
            val launchCount = launchSettings.launchCount
            // The launch count stops at Int.MAX_VALUE, because adding one there would wrap to a
            // negative number.
            if (launchCount < Int.MAX_VALUE) {
                launchSettings.launchCount = launchCount + 1
                PrefsStore.putInt(launchSettings.store, MainSettings.KEY_LAUNCH_COUNT, launchSettings.launchCount)
            }
        } else {
            // A recreation skips updates and the startup flow and only restores the finger hint's
            // visibility.
            restoredFromState = true
            val fingerVisible = savedInstanceState?.getBoolean(KEY_FINGER_VISIBLE, false) ?: false
            fingerConfigView?.visibility = if (!fingerVisible) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Finishes a start that enableService postponed while the open ad was showing. With no
        // running service it starts one, otherwise it re-adds the floating view.
        if (!openAdShowing && pendingServiceStart) {
            pendingServiceStart = false
            val service = AppUtils.keepAliveService
            if (service == null) {
                AppFacade.startKeepAliveService(this, false)
            } else {
                service.addFloatingView()
            }
        }

        // The guide rechecks permissions whenever the user returns. When grantOnReturn is set and
        // all are granted, MainActivityTask kind 0 runs one second later on the main thread.
        permissionGuideDialog?.let {
            it.refreshPermissionState()
            if (grantOnReturn) {
                val current = permissionGuideDialog
                if (current != null && current.allGranted()) {
                    android.os.Handler(Looper.getMainLooper()).postDelayed(MainActivityTask(this, 0), 1000L)
                }
            }
        }

        val dialogShown = permissionDialogShown
        // The resume event goes out only once, after the awaited return, and only if an action was
        // deferred.
        if (!dialogShown && awaitingReturn) {
            awaitingReturn = false
            if (!dialogShown && actionDeferred) {
                actionDeferred = false
                OverlayState.resumeEvent.postValue(true)
            }
        }
    }


    /**
     * Returns true when a rate prompt was shown, so the caller can hold back other prompts. Any
     * open overlay, guide or update dialog makes it return false at once. A non-empty firstString
     * is read by its first character. '1' uses the first rate check with threshold 12, '2' the
     * second with threshold 4, and the first character of secondString is passed on when present.
     * Otherwise tips one to three are tried in that order.
     */
    fun showPendingTip(t: (() -> Unit)?): Boolean {
        if (!(!overlayDialogShowing && permissionGuideDialog == null && !updateDialogShown)) {
            return false
        }
        if ((viewModel().tips.firstString ?: "").isNotEmpty()) {
            val type = (viewModel().tips.firstString ?: "")[0]
            if (type == '1') {
                if (OverlayHelper.shouldPromptRateFirst(this, '\u0000', 12)) {
                    val tips = viewModel().tips
                    if (tips.secondString == null) {
                        tips.secondString = tips.store.getString(TipSettings.KEY_SECOND_STRING, "")
                    }
                    val argument = tips.secondString ?: ""
                    if (argument.isNotEmpty()) {
                        OverlayHelper.incrementRateAskAndShow(MainResultHandler2(t, 0), argument[0].toString(), this)
                    } else {
                        OverlayHelper.incrementRateAskAndShow(MainResultHandler2(t, 1), "", this)
                    }
                    // Both strings are saved after the prompt appears, so a given tip request is
                    // acted on once.
                    viewModel().saveFirstString()
                    viewModel().saveSecondString()
                    return true
                }
            } else if (type == '2' && OverlayHelper.shouldPromptRateSecond(this, '\u0000', 4)) {
                val tips = viewModel().tips
                if (tips.secondString == null) {
                    tips.secondString = tips.store.getString(TipSettings.KEY_SECOND_STRING, "")
                }
                val argument = tips.secondString ?: ""
                if (argument.isNotEmpty()) {
                    OverlayHelper.incrementRateAndShow(MainResultHandler2(t, 2), argument[0].toString(), this)
                } else {
                    OverlayHelper.incrementRateAndShow(MainResultHandler2(t, 3), "", this)
                }
                viewModel().saveFirstString()
                viewModel().saveSecondString()
                return true
            }
        } else {
            // The first tip that is enabled and not yet shown decides. Example: tip one enabled
            // and unshown, but the rate check declines, so the method returns false without trying
            // tips two or three.
            val tips = viewModel().tips
            if (tips.tipOneEnabled == null) {
                tips.tipOneEnabled = tips.store.getBoolean(TipSettings.KEY_TIP_ONE_ENABLED, false)
            }
            if (tips.tipOneEnabled == true) {
                val current = viewModel().tips
                if (current.tipOneShown == null) {
                    current.tipOneShown = current.store.getBoolean(TipSettings.KEY_TIP_ONE_SHOWN, false)
                }
                if (current.tipOneShown != true) {
                    if (OverlayHelper.shouldPromptRateFirst(this, '\u0000', 12)) {
                        OverlayHelper.incrementRateAskAndShow(MainResultHandler2(t, 4), AppHelper.decode("", ""), this)
                        val updated = viewModel().tips
                        updated.tipOneShown = true
                        PrefsStore.putBoolean(updated.store, TipSettings.KEY_TIP_ONE_SHOWN, true)
                        return true
                    }
                    return false
                }
            }
            val second = viewModel().tips
            if (second.tipTwoEnabled == null) {
                second.tipTwoEnabled = second.store.getBoolean(TipSettings.KEY_TIP_TWO_ENABLED, false)
            }
            if (second.tipTwoEnabled == true) {
                val current = viewModel().tips
                if (current.tipTwoShown == null) {
                    current.tipTwoShown = current.store.getBoolean(TipSettings.KEY_TIP_TWO_SHOWN, false)
                }
                if (current.tipTwoShown != true) {
                    if (OverlayHelper.shouldPromptRateFirst(this, '\u0000', 12)) {
                        OverlayHelper.incrementRateAskAndShow(MainResultHandler2(t, 5), AppHelper.decode("", ""), this)
                        val updated = viewModel().tips
                        updated.tipTwoShown = true
                        PrefsStore.putBoolean(updated.store, TipSettings.KEY_TIP_TWO_SHOWN, true)
                        return true
                    }
                    return false
                }
            }
            val third = viewModel().tips
            if (third.tipThreeEnabled == null) {
                third.tipThreeEnabled = third.store.getBoolean(TipSettings.KEY_TIP_THREE_ENABLED, false)
            }
            if (third.tipThreeEnabled == true) {
                val current = viewModel().tips
                if (current.tipThreeShown == null) {
                    current.tipThreeShown = current.store.getBoolean(TipSettings.KEY_TIP_THREE_SHOWN, false)
                }
                // For tip three a declined rate check falls through to the final return false.
                if (current.tipThreeShown != true && OverlayHelper.shouldPromptRateFirst(this, '\u0000', 12)) {
                    OverlayHelper.incrementRateAskAndShow(MainResultHandler2(t, 6), AppHelper.decode("", ""), this)
                    val updated = viewModel().tips
                    updated.tipThreeShown = true
                    PrefsStore.putBoolean(updated.store, TipSettings.KEY_TIP_THREE_SHOWN, true)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns true when an interstitial was started with t as its after-ad task; the caller must
     * then not run t itself. Example: ad ready but action ads off, so ads are marked allowed and
     * false is returned. Ad not ready with needToast set triggers a preload and also returns
     * false.
     */
    fun tryShowAd(
        pagId: String, needToast: Boolean,
        t: () -> Unit
    ): Boolean {
        adSource = pagId
        val provider = AdManager.interstitialProvider
        if (provider.interstitial(this).isAvailable(this)) {
            val settings = viewModel().settings
            if (settings.showAdOnAction == null) {
                settings.showAdOnAction = settings.store.getBoolean(MainSettings.KEY_SHOW_AD_ON_ACTION, false)
            }
            if (settings.showAdOnAction == true) {
                viewModel().setAdPending(false)
                val d = TaskRunner(t, 16)
                adScene = AppHelper.decode("", "")
                showAd(d)
                return true
            }
            viewModel().setAdAllowed(true)
        } else {
            if (needToast) provider.interstitial(this).preload(this)
            viewModel().setAdAllowed(true)
        }
        return false
    }

    /**
     * Returns true only if the guide dialog was actually shown. It needs overlay permission, no
     * global show or suppression, fewer than three past showings and a resumed screen. When the
     * skip counter has reached 2, this call resets it to 0 and declines. Example: shown count 1
     * and skip count 2 means the counter goes back to 0 and false is returned.
     */
    fun showPermissionGuide(
        action: () -> Unit,
        source: String,
        returnToGrant: Boolean,
        showClose: Boolean?
    ): Boolean {
        val canDrawOverlays = Settings.canDrawOverlays(this)
        var shown = false
        if (!canDrawOverlays) {
            return false
        }
        if (!PermissionGuideDialog.globalShown && !PermissionGuideDialog.isSuppressed) {
            val settings = viewModel().settings
            if (settings.guideShowCount == null) {
                settings.guideShowCount = settings.store.getInt(0, MainSettings.KEY_GUIDE_SHOW_COUNT)
            }
            if ((settings.guideShowCount ?: 0) >= 3) {
                return false
            }
            val countSettings = viewModel().settings
            if (countSettings.guideSkipCount == null) {
                countSettings.guideSkipCount = countSettings.store.getInt(0, MainSettings.KEY_GUIDE_SKIP_COUNT)
            }
            if ((countSettings.guideSkipCount ?: 0) >= 2) {
                val resetSettings = viewModel().settings
                resetSettings.guideSkipCount = 0
                PrefsStore.putInt(resetSettings.store, MainSettings.KEY_GUIDE_SKIP_COUNT, 0)
                return false
            }
            // When the screen is not resumed, nothing is shown or counted and false is returned.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val dialog = PermissionGuideDialog(
                    this,
                    true,
                    MainActivityHolder(this, action),
                    showClose,
                    source
                )
                permissionGuideDialog = dialog
                grantOnReturn = returnToGrant
                dialog.show()
                viewModel().settings.recordGuideShown()
                viewModel().settings.recordGuideAttempt()
                shown = true
            }
        }
        return shown
    }

    fun showAd(callback: AdCallback?) {
        // Ads are marked not allowed before show, so other paths treat an interstitial as in
        // progress.
        viewModel().setAdAllowed(false)
        AdManager.interstitialProvider.interstitial(this).show(this, adScene + "_" + adSource, callback)
    }

    fun showFingerView() {
        val settings = viewModel().settings
        if (settings.fingerHintHidden == null) {
            settings.fingerHintHidden = settings.store.getBoolean(MainSettings.KEY_FINGER_HINT_HIDDEN, false)
        }
        // The hint stays hidden once dismissed. handleUpdateInfo clears this flag when a new
        // version appears.
        if (settings.fingerHintHidden == true) return
        fingerConfigView?.visibility = View.VISIBLE
    }

    fun viewModel(): MainActivityViewModel {
        return mainViewModel
    }

    /**
     * With no UpdateManager, the continuation runs at once. Otherwise the dialog opens on the
     * manager's activity, and each showing bumps the stored dialog count that handleUpdateInfo
     * caps at two.
     */
    fun showUpdateDialog(i: ClickHandler?) {
        val manager = updateManager
        if (manager == null) {
            i?.invoke()
            return
        }
        updateDialogShown = true
        val arg0 = MainPendingAction(this, i, 1)
        val onClose = MainMenuAction(this, 17)
        val d = UpdateDialogCallback(arg0, manager, onClose, 14)
        val host = manager.activity
        val dialog = NativeDialog(host, d)
        dialog.setUpSheetContent()
        dialog.show()
        val settings = viewModel().settings
        val store = settings.store
        if (settings.updateDialogCount == null) {
            settings.updateDialogCount = store.getInt(0, MainSettings.KEY_UPDATE_DIALOG_COUNT)
        }
        val count = settings.updateDialogCount
        if (count != null) {
            val next = count + 1
            settings.updateDialogCount = next
            PrefsStore.putInt(store, MainSettings.KEY_UPDATE_DIALOG_COUNT, next)
        }
    }

    /**
     * Decides whether the update dialog shows now, waits, or is skipped. A new available version
     * code resets the dialog count, the hidden hint flag and the update marker, so each version
     * gets a fresh allowance. Example: saved 0 and available 120, so the counter is reset.
     * Availability 2 is UPDATE_AVAILABLE with type 1 immediate or 0 flexible allowed, so the
     * dialog shows if canShowUpdate, else pendingUpdate is set. A count of two or more skips it
     * until the next version.
     */
    fun handleUpdateInfo(it: AppUpdateInfo?) {
        if (it == null) {
            pendingUpdate = false
            return
        }
        val settings = viewModel().settings
        val store = settings.store
        if (settings.updateVersionCode == null) {
            settings.updateVersionCode = store.getInt(0, MainSettings.KEY_UPDATE_VERSION_CODE)
        }
        val savedVersion = settings.updateVersionCode ?: 0
        val versionCode = it.availableVersionCode()
        if (versionCode != savedVersion) {
            settings.updateVersionCode = versionCode
            PrefsStore.putInt(store, MainSettings.KEY_UPDATE_VERSION_CODE, versionCode)
            settings.updateDialogCount = 0
            PrefsStore.putInt(store, MainSettings.KEY_UPDATE_DIALOG_COUNT, 0)
            settings.fingerHintHidden = false
            PrefsStore.putBoolean(store, MainSettings.KEY_FINGER_HINT_HIDDEN, false)
            settings.updateMarker = 951
            PrefsStore.putInt(PrefsStore.get(settings.context), MainSettings.KEY_UPDATE_MARKER, 951)
        }
        val countSettings = viewModel().settings
        if (countSettings.updateDialogCount == null) {
            countSettings.updateDialogCount = countSettings.store.getInt(0, MainSettings.KEY_UPDATE_DIALOG_COUNT)
        }
        if ((countSettings.updateDialogCount ?: 0) >= 2) {
            pendingUpdate = false
            logBeta(AppHelper.decode("", ""))
            return
        }
        if (it.updateAvailability() == 2 && (it.isUpdateTypeAllowed(1) || it.isUpdateTypeAllowed(0))) {
            if (canShowUpdate) {
                showUpdateDialog(pendingUpdateAction)
            } else {
                pendingUpdate = true
            }
            return
        }
        pendingUpdate = false
        logBeta(AppHelper.decode("", ""))
    }

    fun reportUpdateDone() {
        val d1 = AppHolder.updateInfo
        if (d1 != null) {
            // While an update is still available and allowed, nothing is reported.
            if (d1.updateAvailability() == 2 && (d1.isUpdateTypeAllowed(1) || d1.isUpdateTypeAllowed(0))) {
                return
            }
            val settings = viewModel().settings
            if (settings.pendingUpdateVersion == null) {
                settings.pendingUpdateVersion = PrefsStore.get(settings.context)
                    .getString(MainSettings.KEY_PENDING_UPDATE_VERSION, "")
            }
            val s = settings.pendingUpdateVersion ?: ""
            // The pending version is logged as update_done_<version> and then cleared, so each
            // finished update is reported once.
            if (s.length > 0) {
                EventTracker.logEvent("update", "update_done_$s", false)
                viewModel().settings.setPendingUpdateVersion("")
            }
        }
    }

    /**
     * Opens the settings screen named by the decoded action for this package. It falls back to the
     * bare decoded action when nothing resolves the package URI. On API 30 and above it starts
     * PermissionLeadActivity over it as a guide. It marks settings as opened and sends message 1
     * to messageHandler after one second. A missing settings activity is reported rather than
     * thrown.
     */
    fun openOverlaySettings() {
        try {
            val commonSettingsIntent = Intent(
                AppHelper.decode("", ""),
                Uri.parse("package:$packageName")
            )
            val sdk = Build.VERSION.SDK_INT
            // API 33 added the ResolveInfoFlags overload; the int-flag form is used below it.
            val info: ResolveInfo? = if (sdk >= 33) {
                packageManager.resolveActivity(
                    commonSettingsIntent,
                    PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
                )
            } else {
                packageManager.resolveActivity(commonSettingsIntent, PackageManager.MATCH_ALL)
            }
            val intent = if (info?.activityInfo == null) {
                Intent(AppHelper.decode("", ""))
            } else {
                commonSettingsIntent
            }
            overlaySettingsLauncher.launch(intent)
            openedOverlaySettings = true
            if (sdk > 29) {
                startActivity(
                    Intent(this, PermissionLeadActivity::class.java)
                        .putExtra(PermissionLeadActivity.EXTRA_TYPE, 1)
                        .putExtra(PermissionLeadActivity.EXTRA_PACKAGE, AppHelper.decode("", ""))
                )
            }
            OverlayState.markSettingsOpened()
            PendingOverlay.provider = Any()
            messageHandler.sendEmptyMessageDelayed(1, 1000L)
        } catch (e: ActivityNotFoundException) {
            LogHelper2.report(AppHelper.decode("", ""), e)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // A return with request code 1005 opens the rate dialog. Any exception it throws is
            // printed rather than allowed to crash the screen.
            1005 -> try {
                OverlayHelper.showRateDialogFor(this, null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Below API 33, or when the permission is already held, it enables the service and closes the
     * overlay dialog. Otherwise the permission is requested only once ever, as tracked by the
     * stored notificationRequested flag. Later calls enable the service directly.
     */
    fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 33 && !AppUtils.hasPermission(this, AppHelper.decode("", ""))) {
            val settings = viewModel().settings
            if (settings.notificationRequested == null) {
                settings.notificationRequested =
                    settings.store.getBoolean(MainSettings.KEY_NOTIFICATION_REQUESTED, false)
            }
            if (settings.notificationRequested != true) {
                overlayDialog?.let {
                    it.dismissedForNotification = true
                    it.dismiss()
                }
                viewModel().setServiceSelected(true)
                val contract = ActivityResultContracts.RequestPermission()
                val permission = AppHelper.decode("", "")
                val callback = permissionResultCallback
                // A launcher is registered at runtime under a key made unique by a shared counter.
                // This register form takes no LifecycleOwner, so it may be called after STARTED.
                // The observer added to the lifecycle receives the launcher through the same Ref.
                val key = "activity_rq_for_result#" + ResultRequestHelper.requestCounter.getAndIncrement()
                val registry = activityResultRegistry
                // The Ref lets the callback and the observer reach a launcher that only exists
                // after register returns.
                val launcherRef = Ref.ObjectRef<ActivityResultLauncher<String>>()
                val observer = LauncherLifecycleObserver(launcherRef, this)
                lifecycle.addObserver(observer)
                val launcher = registry.register(
                    key,
                    contract,
                    LauncherResultCallback(launcherRef, this, observer, callback)
                )
                launcherRef.element = launcher
                launcher.launch(permission)
                // Set before the result arrives, so onStart does not enable the service on its own
                // while the system dialog is up.
                requestedNotificationPermission = true
                val updated = viewModel().settings
                updated.notificationRequested = true
                PrefsStore.putBoolean(updated.store, MainSettings.KEY_NOTIFICATION_REQUESTED, true)
            } else {
                enableService()
                overlayDialog?.dismiss()
                overlayDialog = null
            }
        } else {
            enableService()
            overlayDialog?.dismiss()
            overlayDialog = null
        }
    }

    fun stopKeepAliveService() {
        // The floating view is removed first. A failure to stop the service is reported and does
        // not propagate.
        AppUtils.keepAliveService?.removeFloatingView()
        try {
            stopService(Intent(this, KeepAliveService::class.java))
        } catch (e: Exception) {
            LogHelper2.report(AppHelper.decode("", ""), e)
        }
    }

    override fun onBackPressed() {
        // An open brightness panel takes the back press and closes; otherwise back goes through
        // ClickHandler kind 7 with menu action 1.
        if (BrightnessManager.instance?.isShowing == true) {
            BrightnessManager.instance?.dismiss()
            return
        }
        val
                action = MainMenuAction(this, 1)
        ClickHandler(7, this, action).invoke()
    }

    override fun onPause() {
        super.onPause()
        // The brightness panel is closed whenever the screen leaves the foreground.
        BrightnessManager.instance?.dismiss()

    }

    override fun onDestroy() {
        if (EventTracker.isNewUser) {
            EventTracker.release()
        }
        // The open ad listener is always detached here, whatever skipAdCleanup says.
        AdManagerHost.provider.get(this).release(this)
        AdManager.openAdProvider.openAd(this).removeListener(openAdCallback)
        if (!skipAdCleanup) {
            val provider = AdManagerHolder.provider
            provider.get(this).removeListener(adListener)
            logBeta(AppHelper.decode("", ""))
            provider.get(this).let {
                // Reads as (not bound to this activity and not loading) or showing. Example: an ad
                // showing means a full release. An ad that is still loading means only the current
                // ad object is destroyed, so the provider stays in use.
                if (!it.isBoundTo(this) && !it.isLoading || it.isAdShowing) {
                    it.release(this)
                } else {
                    it.currentAd?.let { ad ->
                        ad.destroy()
                        it.destroyAd(ad)
                    }
                }
            }
        } else {
            skipAdCleanup = false
        }

        super.onDestroy()
    }

    /**
     * Returns false without doing anything if the overlay dialog is already up. Otherwise it
     * builds the dialog with ccc and ddddd wrapped in MainActivityAction kind 16, shows it, logs a
     * new-flow or an overlay event, and returns true.
     */
    fun showOverlayDialog(
        ccc: (() -> Unit)?,
        ddddd: (() -> Unit)?
    ): Boolean {
        if (overlayDialogShowing) {
            return false
        }
        overlayDialogShowing = true
        val with = MainActivityAction(
            this,
            ccc,
            ddddd,
            16
        )
        val dialog = DialogFactory.createOverlayDialog(
            this, with, 4
        )

        // The locale list API exists from API 24; older versions use the single configuration
        // locale. RTL layouts get a different icon.
        val isRTL_1 = TextUtils.getLayoutDirectionFromLocale(
            if (Build.VERSION.SDK_INT >= 24) {
                this.resources.configuration.locales.get(0)
            } else {
                this.resources.configuration.locale
            }
        )
        dialog.setIconRes(
            if (isRTL_1 == View.LAYOUT_DIRECTION_RTL) R.drawable.texing_48 else R.drawable.texing_38
        )
        dialog.setTitleRes(
            R.string.test_progress
        )
        val toInsertText = getString(R.string.five_star)
        // Colours the span between markers in the message text with the accent colour.
        val styledText = MiscUtils.applyColorSpanBetweenMarkers(toInsertText, getColor(R.color.accent), 1)
        dialog.messageView?.text = styledText
        overlayDialog = dialog
        dialog.show()
        if (EventTracker.isNewUser) {
            EventTracker.logNewFlow("new_over_show")
        } else {
            EventTracker.logEvent("overlay", "over_show", false)
        }
        return true
    }

    fun showUpdateGuide(
        ccc: (() -> Unit)?,
        ddddd: Boolean?,
        reason: String?
    ) {
        // Marks the guide as up, so onStart holds back the accessibility prompt. The seen
        // preference is written only when the cached value is not already true.
        updateGuideShown = true
        val model = viewModel()
        val th = true
        val settings = model.settings
        if (th != settings.updateGuideSeen) {
            settings.updateGuideSeen = th
            PrefsStore.putBoolean(
                settings.store,
                MainSettings.KEY_UPDATE_GUIDE_SEEN,
                true
            )
        }
        val dialog = UpdateGuideDialog(
            this,
            MainActivityHolder(this, ccc),
            ddddd,
            reason
        )
        dialog.setUpSheetContent()
        updateGuideDialog = dialog
        dialog.show()
    }

    /**
     * Selects the switch and the view model state at once. The service starts now only if no open
     * ad is showing and either direct start is allowed or the service has started before. Example:
     * open ad showing, so pendingServiceStart is set and onResume starts the service later.
     */
    fun enableService() {
        switchView?.isSelected = true
        viewModel().setServiceSelected(true)
        if (!openAdShowing && (startServiceDirectly || OverlayState.serviceStarted)) {
            pendingServiceStart = false
            AppUtils.keepAliveService.let {
                if (it == null) {
                    AppFacade.startKeepAliveService(this, false)
                } else {
                    it.addFloatingView()
                }
            }
        } else {
            pendingServiceStart = true
        }
    }
}
