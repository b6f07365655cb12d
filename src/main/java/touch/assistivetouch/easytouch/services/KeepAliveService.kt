/*
 * Runs a foreground service that puts a draggable floating view in a system overlay window, keeps
 * that view in step with configuration changes, and posts an ongoing custom notification whose
 * button opens ShowFloatingViewActivity. onCreate builds the overlay LayoutParams from the stored
 * size and position, connects a FloatingViewTouchListener to the view, attaches the view through
 * addFloatingView and starts receiver registration on a coroutine. onStartCommand then creates the
 * notification channel and calls startForeground. The flags attached, hidden, pendingResize and
 * pendingRecenter are shared by addFloatingView, removeFloatingView, updateLayout and
 * updateNotification, so layout work requested while detached is replayed on the next attach and
 * the notification button reflects the attached-and-hidden state. onDestroy undoes the setup: it
 * clears the static service reference, detaches the view, releases observers, handler callbacks
 * and the coroutine, and stops the foreground state.
 */
package touch.assistivetouch.easytouch.services

import ads.AdLoaderPool
import app.analytics.EventTracker
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewManager
import android.view.WindowManager
import android.widget.RemoteViews
import com.bumptech.glide.MiscUtils
import app.accessibility.util.BrandUtils
import app.report.ErrorReporter
import androidx.core.app.NotificationCompat
import app.core2.AppFacade
import app.dialog2.BrightnessManager
import app.dialog2.PanelDialog
import app.dispatch.AppUtils
import app.overlay2.FloatingViewTouchListener
import app.overlay2.OverlayView
import app.permission.ui.PermissionGuideDialog
import javax.inject.Inject
import kotlinx.coroutines.Job
import language.AppLanguage
import app.coroutine.CoroutineLauncher
import app.receiver.LifecycleReceiver
import logging.logBeta
import app.overlay.ApiCompatHelper
import app.overlay.InjectingService
import app.overlay.NotificationChannelHelper
import app.overlay.NotificationUpdater
import app.overlay.RegisterReceiversContinuation
import app.overlay.ServiceDismissListener
import app.overlay.ServiceReceiver
import app.overlay.ServiceWorker
import app.overlay.UnregisterReceiversContinuation
import app.prefs.Counter
import app.prefs.SettingsStore
import app.device.toggles.AccessibilityRateHelper
import app.util4.AppHelper
import app.di.LeadActivityGate
import app.prefs.PreferenceStore
import app.text.AppHelper as StringDecoder
import app.tooltip.SizedPopup
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity
import touch.assistivetouch.easytouch.receivers.NotificationClickReceiver
import touch.assistivetouch.easytouch.receivers.ShowFloatingViewActivity
import touch.assistivetouch.easytouch.setting.keepalive.KeepAliveLeadHolderActivity
import app.util5.AndroidUtils

// Foreground service that keeps the floating touch ball on screen.
class KeepAliveService : InjectingService() {
    // Injected dependencies populated by InjectingService.
    @Inject lateinit var settings: SettingsStore
    /**
     * checkPermissionAndRate raises this count, stops raising it once it reaches 4, and uses it to
     * pick a rate prompt until isExpired reports true.
     */
    @Inject lateinit var rateState: Counter

    /**
     * Assigned in onCreate before addFloatingView runs. Methods that read it throw if they are
     * called before that, because lateinit does not allow access before assignment.
     */
    lateinit var floatingView: OverlayView
    /**
     * Non-null only between showPopup and dismissPopup. dismissPopup sets it back to null, so a
     * second dismiss does nothing.
     */
    var mPopup: SizedPopup? = null
    var popupShown: Boolean? = null

    // WindowManager.LayoutParams for the floating overlay position/size.
    val mLayoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
    // Touch and drag handler for the floating view.
    var mTouchListener: FloatingViewTouchListener? = null

    /**
     * Set in onCreate. onStartCommand uses it to create the channel and onDestroy uses it to
     * cancel notification 1000.
     */
    lateinit var notificationManager: NotificationManager

    /**
     * Stays null until onStartCommand builds the notification. updateNotification returns at once
     * while it is null, including the call that comes from onCreate through addFloatingView.
     */
    var notification: Notification? = null
    /**
     * One RemoteViews instance serves as both the collapsed and the expanded content.
     * onStartCommand replaces it on every start, and updateNotification toggles button2 inside it.
     */
    var notificationView: RemoteViews? = null

    // True while the floating view is added to the window manager.
    var attached = false

    // True while the user has hidden the floating view.
    var hidden = false

    // Set when the layout changed while detached; applied on the next attach.
    var pendingResize = false
    // Set when the view must be repositioned on the next attach.
    var pendingRecenter = false

    // Current display mode of the dot.
    var displayMode = 1

    // Value of AndroidUtils.getAppLanguage at the last check; a change destroys the panel dialog.
    var lastOrientation: AppLanguage? = null

    @JvmField
    val positionListener = ServiceReceiver(this, 0)

    var enabled = false

    @JvmField
    val secondaryListener = ServiceReceiver(this, 1)

    @JvmField
    var appState: LifecycleReceiver? = null

    @JvmField
    val stateHolder = AdLoaderPool()

    // Tracks the service coroutine so it can be cancelled on destroy.
    var serviceJob: Job? = null
    var flag = false

    // Callback registered on the touch listener while the popup is shown.
    val viewCallback = ServiceWorker(this, 1)

    /**
     * Rewrites the incoming configuration before it becomes the base context.
     * smallestScreenWidthDp is recomputed as 160 times the shorter real screen side in pixels
     * divided by densityDpi, and fontScale is forced to 1. The result is wrapped with
     * Base_AppTheme and the app locale.
     */
    override fun attachBaseContext(newBase: Context?) {
        var context: Context? = newBase
        var updatedConfiguration: Configuration? = null

        // If the context or its resources are null, updatedConfiguration stays null. The rewrite
        // is then skipped and the context goes to the theme wrapper unchanged.
        if (context != null && context.getResources() != null) {
            updatedConfiguration = context.getResources().getConfiguration()
        }

        if (updatedConfiguration != null) {
            // The division is integer division. For example, a shorter side of 1080 px at 480 dpi
            // gives 160*1080/480 = 360 dp, whatever size the system reported.
            val screen = AndroidUtils.getShorterRealScreenSide(context!!)
            updatedConfiguration.smallestScreenWidthDp =
                (160 * screen) / updatedConfiguration.densityDpi
            // Pin the font scale to 1.
            updatedConfiguration.fontScale = 1.0f

            // On API 24 and above, createConfigurationContext returns a new context that carries
            // the rewritten configuration, and that new context is the one wrapped below. Below
            // 24, only the existing resources are updated in place.
            if (Build.VERSION.SDK_INT >= 24) {
                val newMetrics = AndroidUtils.getDisplayMetrics2(context)
                context!!.getResources().updateConfiguration(updatedConfiguration, newMetrics)
                context = context.createConfigurationContext(updatedConfiguration)
            } else {
                val newMetrics = AndroidUtils.getDisplayMetrics2(context)
                context!!.getResources().updateConfiguration(updatedConfiguration, newMetrics)
            }
        }

        // AndroidUtils.run brings wrapContextWithLocale into scope, and it is applied to the
        // themed wrapper. Whatever that returns becomes the service's base context.
        super.attachBaseContext(
            AndroidUtils.run {
                ContextThemeWrapper(
                    context,
                    R.style.Base_AppTheme
                ).wrapContextWithLocale()
            }
        )
    }

    /**
     * Shows or hides the floating view as the user's choice, stores that
     * choice in [hidden] and refreshes the notification.
     */
    fun setOverlayVisible(visible: Boolean) {
        // hidden is written before updateNotification runs, so that call sees the new value when
        // it decides whether button2 is shown.
        hidden = !visible
        floatingView.setVisibility(if (visible) View.VISIBLE else View.GONE)
        // Keep the notification in sync whenever the dot is shown/hidden.
        updateNotification()
    }

    /**
     * Temporarily shows or hides the floating view without changing [hidden].
     * Does nothing while the user has hidden the view.
     */
    fun applyVisibility(visible: Boolean) {
        // Returning here keeps a temporary show request from revealing a view that the user hid
        // through setOverlayVisible(false).
        if (hidden) return
        floatingView.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * Checks for the rate dialog and the first-run permission guide.
     */
    fun checkPermissionAndRate() {
        // The guide is considered only when overlay permission is granted and
        // PermissionGuideDialog is neither showing nor suppressed. guideShowCount is read from
        // prefs on first use and then kept cached in the store.
        if (Settings.canDrawOverlays(this)) {
            if (!PermissionGuideDialog.globalShown && !PermissionGuideDialog.isSuppressed) {
                val store = settings
                if (store.guideShowCount == null) {
                    store.guideShowCount =
                        store.prefs.getInt(0, SettingsStore.KEY_GUIDE_SHOW_COUNT)
                }
                // Fewer than three guide shows moves on to the skip count. Nothing in this method
                // raises guideShowCount.
                if ((store.guideShowCount ?: 0) < 3) {
                    val store2 = settings
                    if (store2.guideSkipCount == null) {
                        store2.guideSkipCount =
                            store2.prefs.getInt(0, SettingsStore.KEY_GUIDE_SKIP_COUNT)
                    }

                    // A skip count of 2 or more is reset to 0, both cached and stored, and the
                    // code falls through to the rate logic without launching the guide. For
                    // example, skip count 2 becomes 0 and no activity starts.
                    if ((store2.guideSkipCount ?: 0) >= 2) {
                        val store3 = settings
                        store3.guideSkipCount = 0
                        PreferenceStore.putInt(
                            store3.prefs,
                            SettingsStore.KEY_GUIDE_SKIP_COUNT,
                            0
                        )
                    } else if (AndroidUtils.shouldShowPermissionGuide(this)) {
                        // A service has no task of its own, so starting an activity from it needs
                        // FLAG_ACTIVITY_NEW_TASK. The 0L argument requests no delay.
                        CoroutineLauncher.launchIntent(
                            this,
                            Intent(
                                this,
                                KeepAliveLeadHolderActivity::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                            0L
                        )
                        // Returning here skips the rate prompt on the same call, so the guide and
                        // the rate screen never start together.
                        return
                    }
                }
            }
        }

        // The count rises only while it is 3 or less, so it stops at 4. The steps 0→1 try the
        // first prompt, 1→2 and 2→3 try the second prompt, and from 3→4 onward no branch below
        // matches.
        if (!rateState.isExpired()) {
            if (rateState.getCount() <= 3) {
                val counter = rateState
                val newCount = counter.getCount() + 1
                counter.cachedCount = newCount
                PreferenceStore.putInt(counter.prefs, Counter.KEY_COUNT, newCount)
            }
            // The count checked here is the value after the increment. A stored 0 therefore
            // arrives as 1, and a stored 4 stays 4 and matches nothing.
            when (rateState.getCount()) {
                1 -> {
                    if (AccessibilityRateHelper.shouldPromptRateFirst(this, '1', 2)) {
                        AppFacade.startRateActivity(this, 2)
                    }
                }

                2, 3 -> {
                    if (AccessibilityRateHelper.shouldPromptRateSecond(this, '1', 6)) {
                        AppFacade.startRateActivity(this, 1)
                    }
                }
            }
        }
    }

    /**
     * Runs only while attached, and attached is cleared first so a repeated call returns at once.
     * The running animator is cancelled and the popup dismissed before the view is removed.
     * updateNotification runs even when the window manager lookup fails, and with attached now
     * false it hides button2.
     */
    fun removeFloatingView() {
        if (!attached) return
        attached = false

        // Stop any running animation of the touch listener before detaching.
        val touchListener = mTouchListener
        if (touchListener != null) {
            val animator = touchListener.currentAnimator
            if (animator != null) animator.cancel()
        }

        // The system service name comes from StringDecoder.decode and the result is cast to
        // WindowManager. When the lookup yields null, both the popup dismissal and the view
        // removal are skipped.
        val mgr: ViewManager? =
            getApplication().getSystemService(StringDecoder.decode("", "")) as WindowManager?
        if (mgr != null) {
            dismissPopup()
            try {
                // Only remove the view while it is attached to a parent.
                if (MiscUtils.hasParent(floatingView)) mgr.removeView(floatingView)
            } catch (ex: Exception) {
                ErrorReporter.report(StringDecoder.decode("", ""), ex)
            }
        }
        // Keep notification in sync with attached/visible state.
        updateNotification()
    }

    /**
     * Undoes the registration that showPopup makes. viewCallback is removed from the touch
     * listener's actions so the listener stops calling it once the popup is gone, and then the
     * pulse animation on the target is cleared before dismissing.
     */
    fun dismissPopup() {
        val popup = mPopup
        if (popup != null) {
            val touchListener = mTouchListener
            if (touchListener != null) touchListener.actions.remove(viewCallback)

            // Stop the target animation, then dismiss.
            popup.targetView.clearAnimation()
            popup.dismiss()
            mPopup = null
        }
    }

    /**
     * Shows no toast itself. It starts a permission request through AppFacade with toastId passed
     * as timeout, tips true and isAgain false, using a resource string from StringDecoder.
     */
    fun showToast(toastId: Int) {
        val adMgr2 = PermissionRequestActivity.isCreated
        AppFacade.startPermissionRequest(
            this,
            StringDecoder.decode("", ""),
            fromApplication = false,
            timeout = toastId,
            tips = true,
            isAgain = false
        )
    }

    /**
     * Creates a SizedPopup as wide as the dot, registers viewCallback with the touch listener, and
     * places the popup above the dot's current y position. The side it opens on follows the layout
     * direction of the popup's locale.
     */
    fun showPopup() {
        popupShown = true
        // The width uses the same interpolateDimension(getSizeQ()) value that sets the dot's own
        // width and height.
        val popupWidth = AppHelper.interpolateDimension(settings.getSizeQ(), this).toInt()
        mPopup = SizedPopup(this, popupWidth)
        mPopup!!.setOnDismissListener(ServiceDismissListener(this, 0))

        val touchListener = mTouchListener
        // dismissPopup removes this same viewCallback instance, so the listener never keeps a
        // callback for a popup that is gone.
        if (touchListener != null) touchListener.actions.add(viewCallback)

        val popup = mPopup
        if (popup != null) {
            val anchor = floatingView // anchor to floating view as popup target
            val anchorY = mLayoutParams.y

            popup.shown = true

            // Measure message view explicitly to handle wrapping
            MiscUtils.measureAtMost(popup.messageView, -2, -2)
            // When the message is taller than the target view, half the difference is added to the
            // lift. For example, a content height of 120 and a target height of 80 give an
            // overflow of 20.
            val contentH = popup.messageView.measuredHeight
            val indicatorH = popup.targetView.layoutParams.height
            val overflow = if (contentH > indicatorH) (contentH - indicatorH) / 2 else 0

            try {
                val popupContext = popup.service
                // Locale lists exist only from API 24, so the first locale is used there and
                // Configuration.locale is used below that.
                val screenLocale = if (Build.VERSION.SDK_INT >= 24) {
                    popupContext.getResources().getConfiguration().getLocales().get(0)
                } else {
                    popupContext.getResources().getConfiguration().locale
                }

                // An RTL locale opens the popup toward START and any other locale toward END, in
                // both cases combined with TOP. The x offset is 0.
                var gravity =
                    if (TextUtils.getLayoutDirectionFromLocale(screenLocale) == View.LAYOUT_DIRECTION_RTL) Gravity.START else Gravity.END
                gravity = Gravity.TOP or gravity

                // The y offset is the dot's y minus popup.size minus overflow. For example, y 600,
                // size 150 and overflow 20 give 430.
                popup.showAtLocation(
                    anchor,
                    gravity,
                    0,
                    anchorY - popup.size - overflow
                )
                popup.startPulseAnimation()
            } catch (e: Exception) {
                // A failure while showing or animating is reported and swallowed, but mPopup and
                // viewCallback stay registered.
                ErrorReporter.report(StringDecoder.decode("", ""), e)
            }
        }
    }

    /**
     * Returns false without overlay permission, and returns true with no work if the view is
     * already attached. Otherwise it shows the first-run popup once, re-adds the view, and calls
     * setOverlayVisible(true), which clears hidden and refreshes the notification. It then replays
     * any deferred recenter or resize.
     */
    fun addFloatingView(): Boolean {
        if (!AppUtils.checkOverlayPermission(this)) return false
        if (attached) return true
        attached = true

        val windowManager: ViewManager? =
            getApplication().getSystemService(StringDecoder.decode("", "")) as WindowManager?

        // Set when the first-run popup was shown during this call.
        var popupShownNow = false

        if (windowManager != null) {
            val ss = settings
            // firstRunPopup is read from prefs on first use with a default of true, so a fresh
            // install shows the popup.
            if (ss.firstRunPopup == null) {
                ss.firstRunPopup = ss.prefs.getBoolean(
                    SettingsStore.KEY_FIRST_RUN_POPUP,
                    true
                )
            }
            if (ss.firstRunPopup == true) {
                showPopup()
                // Persist the flag so the popup is shown only once.
                val ss2 = settings
                ss2.firstRunPopup = false
                PreferenceStore.putBoolean(
                    ss2.prefs,
                    SettingsStore.KEY_FIRST_RUN_POPUP, false
                )
                popupShownNow = true
            }
            // Always (re-)attach the floating view.
            try {
                // WindowManager.addView throws for a view that is already added, so any existing
                // parent is detached first. Errors are reported rather than thrown.
                if (MiscUtils.hasParent(floatingView)) windowManager.removeView(floatingView)
                windowManager.addView(floatingView, mLayoutParams)
            } catch (e1: Exception) {
                ErrorReporter.report(StringDecoder.decode("", ""), e1)
            }
        }
        // Attaching always makes the view visible again and clears a previous user hide.
        setOverlayVisible(true)

        // A pending recenter takes priority and clears both flags. A resize alone keeps the dot on
        // the edge and schedules auto-hide.
        if (pendingRecenter) {
            mTouchListener?.repositionAfterRotation()
            pendingRecenter = false
            pendingResize = false
        } else if (pendingResize) {
            mTouchListener?.keepOnEdge()
            mTouchListener?.scheduleAutoHide()
            pendingResize = false
        }
        // Auto-hide is not scheduled here when the first-run popup opened during this call,
        // although the pendingResize branch above may already have scheduled it.
        if (!popupShownNow) mTouchListener?.scheduleAutoHide()
        return true
    }

    /**
     * Applies size, colour and opacity to the dot. Width and height go into mLayoutParams, colour
     * and opacity come from the view's own settings, and the inner icon is sized to 78% of the
     * dot.
     */
    fun updateLayout() {
        // Resize the dot to match the current settings.
        mLayoutParams.width =
            AppHelper.interpolateDimension(settings.getSizeQ(), this).toInt()
        mLayoutParams.height =
            AppHelper.interpolateDimension(settings.getSizeQ(), this).toInt()

        val fv = floatingView
        val s = fv.settings
        val c = s.getColorP()
        val a = s.getOpacityO()
        val shape = fv.background
        // The background's paint takes the colour, and invalidateSelf makes the drawable redraw
        // with it.
        shape.getPaint().setColor(c)
        shape.invalidateSelf()
        // Opacity is stored on a 0–255 scale. For example, 204 becomes an alpha of 0.8.
        fv.setAlpha(a / 255f)
        // Also update the inner icon size.
        val icon = fv.icon
        if (icon != null) {
            // The result is truncated to an int. For example, a 100 px dot gives a 78 px icon.
            val innerPx =
                (AppHelper.interpolateDimension(s.getSizeQ(), icon.getContext()) * 0.78f).toInt()
            icon.getLayoutParams().width = innerPx
            icon.getLayoutParams().height = innerPx
            icon.requestLayout()
        }

        // Reposition only while attached; otherwise defer to the next attach.
        if (attached) {
            // Edge snapping and auto-hide run only while attached. When detached, pendingResize
            // makes addFloatingView run them on the next attach.
            mTouchListener?.keepOnEdge()
            mTouchListener?.scheduleAutoHide()
        } else {
            pendingResize = true
        }
    }

    /**
     * Does nothing until onStartCommand has built the notification. button2 is visible only when
     * the dot is attached but hidden by the user. The rest of the work goes to NotificationUpdater
     * on an async launch, and an analytics event is logged whenever the button is shown.
     */
    fun updateNotification() {
        if (notification == null) return

        val views = notificationView
        if (views != null) {
            // Show the "show" button only when the dot is attached and hidden.
            val showShowButton = attached && hidden
            views.setViewVisibility(
                R.id.button2,
                if (showShowButton) View.VISIBLE else View.GONE
            )

            CoroutineLauncher.launchAsync(NotificationUpdater(this))

            if (showShowButton) {
                EventTracker.logPanel("noti_show_show")
            }
        }
    }

    /**
     * Applies the same smallestScreenWidthDp and fontScale rewrite as attachBaseContext before
     * super sees the configuration. It then refreshes the resources, tells the touch listener the
     * new orientation, and reapplies the layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        val screen = AndroidUtils.getShorterRealScreenSide(this)
        newConfig.smallestScreenWidthDp = (160 * screen) / newConfig.densityDpi
        newConfig.fontScale = 1.0f

        // super receives newConfig already modified, so fontScale 1 holds after rotation as well.
        super.onConfigurationChanged(newConfig)

        val metrics = AndroidUtils.getDisplayMetrics2(this)
        if (Build.VERSION.SDK_INT >= 24) {
            getResources().updateConfiguration(newConfig, metrics)
            createConfigurationContext(newConfig)
        } else {
            getResources().updateConfiguration(newConfig, metrics)
        }

        // Notify the touch listener of the new screen size.
        mTouchListener?.initScreenSize(AndroidUtils.getDeviceOrientation(this))

        // updateLayout either snaps the dot to the edge immediately or sets pendingResize,
        // depending on attached.
        updateLayout()

        AndroidUtils.run { wrapContextWithLocale() }

        // Destroy the panel dialog when the app language value changed.
        if (lastOrientation != AndroidUtils.getAppLanguage(this)) {
            // A null previous value is only recorded. BrightnessManager.destroy runs only when a
            // non-null recorded value differs from the current one.
            if (lastOrientation != null) {
                BrightnessManager.destroy()
            }
            lastOrientation = AndroidUtils.getAppLanguage(this)
        }
    }

    /**
     * The order matters. The layout params and touch listener must exist before addFloatingView,
     * and addFloatingView's notification refresh returns early because the notification is built
     * later, in onStartCommand.
     */
    override fun onCreate() {
        super.onCreate()
        logBeta("KeepAliveService onCreate, $this")

        notificationManager =
            getSystemService(StringDecoder.decode("", "")) as NotificationManager

        lastOrientation = AndroidUtils.getAppLanguage(this)

        floatingView = OverlayView(this)
        val windowManager =
            getApplication().getSystemService(StringDecoder.decode("", "")) as WindowManager?

        val params = mLayoutParams
        // From API 26, apps that draw over other apps must use TYPE_APPLICATION_OVERLAY. Older
        // releases use TYPE_SYSTEM_ALERT.
        params.type = if (Build.VERSION.SDK_INT >= 26)
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT

        // FLAG_NOT_TOUCH_MODAL passes touches outside the dot to the windows below, and
        // FLAG_NOT_FOCUSABLE keeps key focus away from the overlay.
        params.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        // With START|TOP gravity, x and y are offsets from the top-start corner, and those are the
        // values savePosition stores.
        params.gravity = Gravity.START or Gravity.TOP
        params.format = PixelFormat.RGBA_8888

        val screenSizes = AndroidUtils.getScreenSizeByWindow(this)
        val screenWidth = screenSizes[0]
        val screenHeight = screenSizes[1]
        params.width = AppHelper.interpolateDimension(settings.getSizeQ(), this).toInt()
        params.height = AppHelper.interpolateDimension(settings.getSizeQ(), this).toInt()

        // Restore the saved position, clamped to the screen size.
        val c = settings
        // This computed value is the default when nothing is cached or stored. For example, 1080
        // gives (1080/5)*3 = 648 using integer division.
        var savedY = (screenWidth / 5) * 3
        if (c.savedY == null) {
            c.savedY = c.prefs.getInt(savedY, SettingsStore.KEY_POSITION_Y)
        }
        savedY = c.savedY ?: savedY
        params.y = if (savedY <= screenWidth) savedY else screenWidth

        val useSaved = settings
        var savedX = if (AndroidUtils.isRtlLayout(this)) 0 else screenHeight - params.width
        // savedX is read from prefs only when nothing is cached, with the computed default. A
        // value cached by savePosition in the same process takes priority.
        if (useSaved.savedX == null) {
            useSaved.savedX = useSaved.prefs.getInt(
                savedX,
                SettingsStore.KEY_POSITION_X
            )
        }
        savedX = useSaved.savedX ?: savedX
        params.x = if (savedX <= screenHeight) savedX else screenHeight

        if (windowManager != null) {
            // Without a window manager, mTouchListener stays null. Every mTouchListener?. call in
            // this class then does nothing, and the view gets no touch handler.
            mTouchListener = FloatingViewTouchListener(
                this, params, windowManager,
                floatingView, settings
            )
            mTouchListener!!.actions.add(ServiceWorker(this, 0))
            floatingView.setOnTouchListener(mTouchListener)
        }

        addFloatingView()

        // The static reference is set only after the view is attached. onDestroy clears it only if
        // it still points to this instance.
        AppUtils.keepAliveService = this

        // The Job is kept so onDestroy can cancel it.
        serviceJob = CoroutineLauncher.launchAsync(RegisterReceiversContinuation(this, null))
    }

    /**
     * Reverses onCreate and onStartCommand: it clears the static reference, detaches the view,
     * removes observers, pending handler work and the coroutine, unregisters receivers, stops the
     * foreground state and cancels notification 1000.
     */
    override fun onDestroy() {
        super.onDestroy()
        logBeta("KeepAliveService onDestroy, $this")

        // The identity check keeps a newer service instance's reference from being cleared by an
        // older instance that is being destroyed.
        if (AppUtils.keepAliveService == this) AppUtils.keepAliveService = null

        removeFloatingView()
        // Release the floating view's observers.
        val fv = floatingView
        LeadActivityGate.lastVisibleState.removeObserver(fv.touchObserver)
        LeadActivityGate.launchCount.removeObserver(fv.layoutObserver)

        BrightnessManager.destroy()

        // Drop pending runnables of the touch listener.
        val listener = mTouchListener
        // Passing null to removeCallbacksAndMessages removes every pending callback and message on
        // that handler.
        if (listener != null) listener.handler.removeCallbacksAndMessages(null)

        // Cancel the service coroutine.
        val coroutineEx = runCatching { serviceJob?.cancel(null) }.exceptionOrNull()
        // A failure to cancel the Job is only printed, so the cleanup steps below still run.
        if (coroutineEx != null) coroutineEx.printStackTrace()

        // Unregistering is started as a fresh coroutine after serviceJob has been cancelled.
        CoroutineLauncher.launchAsync(UnregisterReceiversContinuation(this, null))

        val stopFgEx = runCatching {
            // stopForeground(true) also removes the foreground notification. On API 24 and above
            // the helper is used, and failures are reported.
            if (Build.VERSION.SDK_INT >= 24) ApiCompatHelper.stopServiceForeground(this)
            else stopForeground(true)
        }.exceptionOrNull()
        if (stopFgEx != null) ErrorReporter.report(StringDecoder.decode("", ""), stopFgEx)

        // The id 1000 is the one passed to startForeground. Any exception from cancel is
        // swallowed.
        runCatching { notificationManager.cancel(1000) }
    }

    /**
     * Each start recreates the channel, the RemoteViews and the notification, stores them for
     * updateNotification, and enters the foreground with id 1000.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val channelId = NOTIFICATION_CHANNEL_ID
        // Ensure the notification channel exists before posting the foreground notification.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannelHelper.noOpThree()
            val channel = NotificationChannelHelper.createChannel(
                channelId, NOTIFICATION_CHANNEL_NAME
            )
            NotificationChannelHelper.setChannelLightColor(channel)
            NotificationChannelHelper.disableChannelVibration(channel)
            channel.setVibrationPattern(longArrayOf(0))
            NotificationChannelHelper.silenceChannel(channel)
            NotificationChannelHelper.setChannelLockscreenVisibility(channel)
            // Creating a channel with an existing id does not add a duplicate, so running this on
            // every start does no harm.
            notificationManager.createNotificationChannel(channel)
        }

        // Pending intent broadcast when the notification is clicked.
        val value = Intent(this, NotificationClickReceiver::class.java)
        value.setAction(ACTION_NOTIFICATION_CLICK)
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android releases. A tap on the
        // notification body is broadcast to NotificationClickReceiver.
        val intent2 = PendingIntent.getBroadcast(this, 0, value, PendingIntent.FLAG_IMMUTABLE)

        // Custom notification layout, updated in updateNotification().
        notificationView = RemoteViews(getPackageName(), R.layout.v5_layout_notification)

        // Pending intent for the button - opens ShowFloatingViewActivity.
        val toggleIntent = Intent(this, ShowFloatingViewActivity::class.java)
        toggleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // This intent is bound to button2. Whether button2 is visible is decided later by
        // updateNotification, not here.
        val showPanelIntent = PendingIntent.getActivity(
            this, 0,
            toggleIntent, PendingIntent.FLAG_IMMUTABLE
        )

        if (notificationView != null) {
            notificationView!!.setOnClickPendingIntent(R.id.button2, showPanelIntent)
        }

        // Set the texts of the notification.
        if (notificationView != null) notificationView!!.setTextViewText(
            R.id.notification_title_text,
            getString(R.string.accessibility_service_label)
        )
        if (notificationView != null) notificationView!!.setTextViewText(
            R.id.notification_click_app_detail_text,
            getString(R.string.title_touchball_notification)
        )
        if (notificationView != null) notificationView!!.setTextViewText(
            R.id.button2,
            getString(R.string.setting_touch_ball)
        )

        // The notification is ongoing and silent. Visibility 1 is VISIBILITY_PUBLIC and priority 1
        // is PRIORITY_HIGH, and actions are cleared so only the custom layout's buttons remain.
        val builder = NotificationCompat.Builder(getApplicationContext(), channelId)
        builder.setSmallIcon(R.drawable.v5_dot_paper)
        builder.setShowWhen(true)
        builder.setVibrate(longArrayOf(0))
        builder.clearActions()
        builder.setOngoing(true)
        builder.setVisibility(1)
        builder.setSilent(true)
        builder.setPriority(1)
        builder.setContentIntent(intent2)

        // Foreground behaviour 1 is FOREGROUND_SERVICE_IMMEDIATE, set on API 31+ for every device
        // outside brand group one.
        if (!BrandUtils.isBrandGroupOne() && Build.VERSION.SDK_INT >= 31) {
            builder.setForegroundServiceBehavior(1)
        }
        StringDecoder.decode("", "")

        // Use the custom layout for both the normal and the expanded view.
        val views = notificationView
        builder.setCustomContentView(views)
        builder.setCustomBigContentView(views)
        val builtNotification = builder.build()
        // Once this is stored, updateNotification stops returning early.
        notification = builtNotification

        // A failure to enter the foreground is reported and not rethrown, and the method still
        // returns normally.
        val serviceStartEx = runCatching { startForeground(1000, builtNotification) }.exceptionOrNull()
        if (serviceStartEx != null) ErrorReporter.report(StringDecoder.decode("", ""), serviceStartEx)

        EventTracker.logPanel("noti_touch_show")
        logBeta("KeepAliveService onStartCommand, $this")
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding is not supported, so clients can only start this service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Forwards action to AppFacade as a permission request, with count as flags and arg as
     * forceFlags. isAgain is true only when action equals the decoded string and count is 4 or 5.
     * For example, count 5 gives true and the default -1 gives false.
     */
    fun sendAction(
        action: String,
        count: Int = -1,
        arg: Int = 0
    ) {
        val source = StringDecoder.decode("", "")
        val isTargetAction =
            action == StringDecoder.decode("", "") && (count == 4 || count == 5)
        val adMgr = PermissionRequestActivity.isCreated

        AppFacade.startPermissionRequest(
            this,
            action,
            flags = count,
            forceFlags = arg,
            resource = source,
            isAgain = isTargetAction
        )
    }

    /**
     * The channel id, the channel name and the click action are all read from StringDecoder when
     * the class is loaded.
     */
    companion object {
        init {
            StringDecoder.decode("", "")
        }

        @JvmField
        val NOTIFICATION_CHANNEL_ID: String = StringDecoder.decode("", "")
        @JvmField
        val NOTIFICATION_CHANNEL_NAME: String = StringDecoder.decode("", "")
        @JvmField
        val ACTION_NOTIFICATION_CLICK: String = StringDecoder.decode("", "")

        init {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
        }

        // Stores the current overlay position in the settings.
        @JvmStatic
        fun savePosition(service: KeepAliveService) {
            // Writes both the cache and prefs, so onCreate's lazy read returns the cached position
            // within this process and the stored one after a restart.
            val c = service.settings
            val params = service.mLayoutParams
            val x = params.x
            c.savedX = x
            PreferenceStore.putInt(c.prefs, SettingsStore.KEY_POSITION_X, x)

            val c2 = service.settings
            val y = params.y
            c2.savedY = y
            PreferenceStore.putInt(c2.prefs, SettingsStore.KEY_POSITION_Y, y)
        }
    }
}
