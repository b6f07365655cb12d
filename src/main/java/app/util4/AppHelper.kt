/*
 * Holds helpers for a screen-recording app. They log profile-install results, lazily create shared
 * ad holders, put overlay windows up and take them down, start the recording service, and forward
 * events and exceptions to a crash recorder. The ad getters read a static field without locking,
 * then re-check it inside synchronized(this) before constructing and storing a holder. Recording
 * starts in showCountdownOverlay: it either falls through to startRecordWhenInteractive or builds
 * a countdown overlay. That overlay's timer is kept in ScreenRecordService.recordingJob and
 * started after the view is handed to the window manager.
 */
package app.util4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.AssetFileDescriptor
import android.graphics.Path
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.PowerManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.databinding.CreateWeakListener
import androidx.databinding.ViewDataBinding
import app.bridge.DispatchHolder
import androidx.databinding.WeakListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads3.BannerAdHost
import app.ads3.BannerAdWidthHost
import app.ads3.ReusableAd
import app.analytics.EventTracker
import app.codec.CodecWrapper
import app.crashlytics.CrashRecorder
import app.crashlytics.internal.LogWriteTask
import app.dialog.SystemUiUtils
import app.dialog.TouchFlagHelper
import app.dispatch.AppUtils
import app.overlay.ActionDispatcher
import app.overlay.NotificationChannelHelper
import app.overlay.OverlayCloseAction
import app.overlay.ProgressCountdownTimer
import app.overlay.ViewRemovalTimer
import app.popup.FloatingTextWindow
import app.popup.HintFrameView
import app.popup.ScreenRecordTimerView
import floating.OverlayDialog
import app.receiver.ScreenRecordState
import app.settings.dialog.RecorderOptionsDialog
import app.startup.TaskRunner
import android.text.Spannable
import app.util5.AndroidUtils
import java.io.Serializable
import java.lang.ref.ReferenceQueue
import screenrecorder.ui.ChoiceHolder
import touch.assistivetouch.easytouch.services.KeepAliveService
import touch.assistivetouch.easytouch.services.ScreenRecordService
import touch.assistivetouch.easytouch.splash.SplashActivity
import touch.assistivetouch.easytouch.views.CircleProgressBarWithNum
import touch.assistivetouch.easytouch.R

/**
 * Implements CreateWeakListener so data binding can obtain weak listeners through create;
 * getInstance in the companion keeps one shared AppHelper for callers that need an object
 * reference.
 */
class AppHelper : CreateWeakListener {
    /**
     * Maps a profile-install result code to its name, and logs an error only for codes 6, 7 and 8.
     * Any other code, including 9, maps to the empty string and is dropped silently.
     */
    fun onProfileInstallResult(i: Int, serializable: Serializable?) {
        val s: String = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // For these three codes serializable must be null or a Throwable, because the cast to
        // Throwable? throws for any other type.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", s, serializable as Throwable?)
        }
    }

    fun identityLong(value: Long): Long = value

    fun doNothing() {
    }

    /**
     * Ignores the timestamp and always returns 0.
     */
    fun getDefaultState(timestamp: Long): Int = 0

    fun isReady(): Boolean = true

    /**
     * The argument must be a MutableList; null or any other type makes the cast throw before clear
     * runs.
     */
    fun clearList(mutableList: Any?) {
        (mutableList as MutableList<*>).clear()
    }

    /**
     * afdObj must be an AssetFileDescriptor. Passing its start offset and length limits reading to
     * the asset's own region, which matters when the descriptor points into a larger shared file.
     */
    fun setDataSourceFromDescriptor(mediaMetadataRetriever: MediaMetadataRetriever, afdObj: Any?) {
        val afd = afdObj as AssetFileDescriptor
        mediaMetadataRetriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    /**
     * Builds a DispatchHolder from the binding, id and queue, and returns its target; the cast
     * throws if that target is not a WeakListener.
     */
    override fun create(binding: ViewDataBinding, i: Int, queue: ReferenceQueue<ViewDataBinding>): WeakListener<*> {
        return DispatchHolder(binding, i, queue).target as WeakListener<*>
    }

    // The media list reaches the full-screen ad under this name
    fun getHolder(context: android.content.Context): ReusableAd = getPrimaryStore(context)

    /**
     * The unlocked read is the fast path once fullAdCache is set. On null, the value is re-read
     * inside synchronized(this), so threads racing past the first check create one ReusableAd as
     * long as they lock the same AppHelper. Only the application context is kept, so the cached
     * holder does not hold on to an Activity.
     */
    fun getPrimaryStore(context: android.content.Context): ReusableAd {
        val tempCache = ReusableAd.fullAdCache
        if (tempCache == null) {
            synchronized(this) {
                var tempCache2 = ReusableAd.fullAdCache
                if (tempCache2 == null) {
                    val applicationContext = context.applicationContext
                    app.text.AppHelper.decodeString("", "")
                    tempCache2 = ReusableAd(applicationContext, 0)
                    // adId is assigned before the holder is stored in the static field, so the
                    // fast path never hands out a holder that lacks it.
                    tempCache2.adId = ""
                    ReusableAd.fullAdCache = tempCache2
                }
                return tempCache2
            }
        }
        return tempCache
    }

    /**
     * Same check, lock and re-check as getPrimaryStore, on the same lock, for the single
     * BannerAdHost kept in BannerAdHost.instance.
     */
    fun getSecondaryStore(context: android.content.Context): BannerAdHost {
        val tempCache = BannerAdHost.instance
        if (tempCache != null) {
            return tempCache
        }
        val holder = this
        synchronized(holder) {
            var tempCache2 = BannerAdHost.instance
            if (tempCache2 == null) {
                tempCache2 = BannerAdHost(context.applicationContext, 0)
                BannerAdHost.instance = tempCache2
            }
            return tempCache2
        }
    }

    /**
     * Only the splash activity's application context reaches the new host. Layout, TaskRunner
     * callback and adId are all set before BannerAdWidthHost.instance is published, so later calls
     * return a fully configured host.
     */
    fun getSplashStore(splashActivity: SplashActivity): BannerAdWidthHost {
        val tempCache = BannerAdWidthHost.instance
        if (tempCache != null) {
            return tempCache
        }
        val holder = this
        synchronized(holder) {
            var tempCache2 = BannerAdWidthHost.instance
            if (tempCache2 == null) {
                val applicationContext = splashActivity.applicationContext
                app.text.AppHelper.decodeString("", "")
                tempCache2 = BannerAdWidthHost(applicationContext, R.layout.ad_banner_width, 0)
                val callback = TaskRunner(tempCache2, 14)
                tempCache2.adId = ""
                tempCache2.setCallback(callback)
                BannerAdWidthHost.instance = tempCache2
            }
            return tempCache2
        }
    }

    /**
     * Returns 6 for 7 and 3 for every other input, e.g. mapCode(7) is 6 and mapCode(0) or
     * mapCode(6) is 3.
     */
    fun mapCode(i: Int): Int = if (i == 7) 6 else 3

    fun isSpannableText(charSequence: CharSequence): Boolean = charSequence is Spannable

    /** The instance form that the ad callbacks use: AppHelper.getInstance().logEvent(...). */
    fun logEvent(eventName: String) = Companion.logEvent(eventName)

    companion object {
        var defaultInstance: AppHelper? = null
        @JvmField
        var instance: AppHelper? = null

        // Removal is tried only when the view reports a parent and a manager exists. The result is
        // false only when removeView throws, after the exception is reported; a detached view or a
        // null manager counts as success.
        @JvmStatic
        fun removeViewSafely(manager: WindowManager?, view: ScreenRecordTimerView): Boolean {
            if (com.bumptech.glide.MiscUtils.hasParent(view) && manager != null) {
                try {
                    manager.removeView(view)
                } catch (e: Exception) {
                    app.accessibility.util.AppHelper.reportException(app.text.AppHelper.decodeString("", ""), e)
                    return false
                }
            }
            return true
        }

        // Does nothing unless the keep-alive service exists and overlay permission is granted. The
        // reco_fail panel event is logged only when the tip window was actually shown.
        fun showRecordFailure() {
            val keepAliveService = AppUtils.keepAliveService
            if (keepAliveService != null && AppUtils.checkOverlayPermission(keepAliveService)) {
                val string = keepAliveService.getString(R.string.record_failed_tip)
                val floatingWindow = FloatingTextWindow(keepAliveService, string)
                floatingWindow.show()
                EventTracker.logPanel("reco_fail")
            }
        }

        // Returns without side effects when overlay permission is missing; otherwise the removal
        // timer and the close action both receive the same window manager and view.
        fun showRecordingOverlay(context: Context, path: String) {
            if (!AppUtils.checkOverlayPermission(context)) {
                return
            }
            val hintFrameView = HintFrameView(context, path)
            val windowManager = context.applicationContext
                .getSystemService(app.text.AppHelper.decodeString("", "")) as WindowManager?
            val params = WindowManager.LayoutParams()
            params.type = if (Build.VERSION.SDK_INT >= 26) 2038 else 2003
            params.gravity = 49
            params.flags = 40
            params.format = 1
            // Width is 95% of the shorter screen side, truncated; e.g. a shorter side of 1080
            // gives 1026.
            params.width = (AndroidUtils.getShorterScreenSide(context).toDouble() * 0.95).toInt()
            params.height = -2
            params.y = 0
            params.x = 0
            val removalTimer = ViewRemovalTimer(windowManager, hintFrameView, 0)
            SystemUiUtils.setOnClickAction(hintFrameView, OverlayCloseAction(context, removalTimer, windowManager, hintFrameView, path))
            removalTimer.start()
            if (windowManager == null) {
                return
            }
            windowManager.addView(hintFrameView, params)
        }

        // i is sent as the only extra. API 26 and above start the service through
        // NotificationChannelHelper, older versions call startService. Any exception is reported
        // and swallowed, so callers get no sign that the start failed.
        fun startRecordService(i: Int, context: Context) {
            try {
                val intent = Intent(context, ScreenRecordService::class.java)
                intent.putExtra(app.text.AppHelper.decodeString("", ""), i)
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationChannelHelper.startForegroundService(context, intent)
                } else {
                    context.startService(intent)
                }
            } catch (e: Exception) {
                app.accessibility.util.AppHelper.reportException(app.text.AppHelper.decodeString("", ""), e)
            }
        }

        // Same guarded removal as removeViewSafely, for a HintFrameView, and returns no result.
        @JvmStatic
        fun dismissOverlay(helper: AppHelper, manager: WindowManager?, view: HintFrameView) {
            if (com.bumptech.glide.MiscUtils.hasParent(view) && manager != null) {
                try {
                    manager.removeView(view)
                } catch (e: Exception) {
                    app.accessibility.util.AppHelper.reportException(app.text.AppHelper.decodeString("", ""), e)
                }
            }
        }

        // Interpolates linearly between the two dimensions. Below 30 gives countdown_margin, above
        // 90 gives list_footer_height, and in between it scales across 60 steps; e.g. 10 and 40 px
        // with i = 60 give 10 + 30 × 30 / 60 = 25.
        fun interpolateDimension(i: Int, context: Context): Float {
            val dimension = context.resources.getDimension(R.dimen.countdown_margin)
            val dimension1 = context.resources.getDimension(R.dimen.list_footer_height)
            return when {
                i > 90 -> dimension1
                i < 30 -> dimension
                else -> dimension + (((dimension1 - dimension) * (i - 30)) / 60)
            }
        }

        // Without overlay permission there is no countdown and recording goes straight to the
        // interactive check. Otherwise a timer overlay is built, wired to its listener and cancel
        // button, added, and its timer started.
        fun showCountdownOverlay(service: KeepAliveService) {
            if (!AppUtils.checkOverlayPermission(service)) {
                // No overlay permission: start recording directly
                startRecordWhenInteractive(service)
            } else {
                // The recording flag is raised at the start of the countdown, before any service
                // has been started.
                ScreenRecordState.isRecording = true
                val windowManager = service.applicationContext
                    .getSystemService(app.text.AppHelper.decodeString("", "")) as WindowManager?

                val layoutParams = WindowManager.LayoutParams()
                app.text.AppHelper.decodeString("", "")

                // Create the screen record timer view and configure its countdown
                val screenRecordTimerView = ScreenRecordTimerView(service)
                screenRecordTimerView.listener = null

                val inflater = LayoutInflater.from(service)
                val countdownContent = inflater.inflate(R.layout.view_record_countdown, screenRecordTimerView, false)

                // The !! asserts that view_record_countdown contains these ids; a missing id
                // throws here.
                val progressBar = countdownContent.findViewById<CircleProgressBarWithNum>(R.id.countdown_progress)!!
                screenRecordTimerView.progressBar = progressBar

                val timerText = countdownContent.findViewById<TextView>(R.id.tv_countdown_timer)!!
                screenRecordTimerView.timerText = timerText

                if (Build.VERSION.SDK_INT >= 29) {
                    TouchFlagHelper.applyTouchFlags(screenRecordTimerView)
                }

                val cancelBtn = countdownContent.findViewById<View>(R.id.btn_countdown_cancel)
                // The cancel button runs an ActionDispatcher bound to the timer view.
                SystemUiUtils.setOnClickAction(cancelBtn!!) { ActionDispatcher(screenRecordTimerView, 18).invoke() }

                screenRecordTimerView.addView(countdownContent)
                screenRecordTimerView.setScreenRecordTimerListener(
                    CodecWrapper(windowManager, screenRecordTimerView, service, 1)
                )

                // Layout params for the overlay
                layoutParams.type = if (Build.VERSION.SDK_INT >= 26) 2038 else 2003
                layoutParams.flags = 40
                layoutParams.format = 1
                layoutParams.width = -2
                layoutParams.height = -2
                layoutParams.x = 0
                layoutParams.y = 0
                screenRecordTimerView.setMax(3000L)

                // The timer is stored in a static field of ScreenRecordService, so code outside
                // this method can reach it; it is started only at the end, after the view is added
                // and toggleHandler is set.
                ScreenRecordService.recordingJob = ProgressCountdownTimer(screenRecordTimerView, windowManager, service)

                if (windowManager != null) {
                    windowManager.addView(screenRecordTimerView, layoutParams)
                }
                ScreenRecordService.toggleHandler = screenRecordTimerView

                val timer = ScreenRecordService.recordingJob
                if (timer != null) {
                    timer.start()
                }
            }
        }

        // Recording is skipped only when a PowerManager is found and reports the screen as not
        // interactive. If the lookup yields null through the safe cast, recording still starts,
        // with extra value 0.
        fun startRecordWhenInteractive(context: KeepAliveService) {
            val powerManager = context.getSystemService(app.text.AppHelper.decodeString("", "")) as? PowerManager
            if (powerManager != null && !powerManager.isInteractive) {
                // Screen is off, do nothing
                return
            }
            startRecordService(0, context)
        }

        @JvmStatic
        fun getInstance(): AppHelper {
            if (instance == null) {
                instance = AppHelper()
            }
            return instance!!
        }

        // Passes null as the third dialog argument and calls setUpSheetContent before returning,
        // so the caller receives a dialog whose content is already set up.
        internal fun createRecyclerPresenter(activity: Activity, presenter: RecyclerView.Adapter<*>, host: ChoiceHolder): RecorderOptionsDialog {
            val recordSettingsDialog = RecorderOptionsDialog(
                activity,
                presenter,
                null,
                LinearLayoutManager(activity),
                host
            )
            recordSettingsDialog.setUpSheetContent()
            return recordSettingsDialog
        }

        // setup runs before the dialog is returned; adManager may be null, as the one-argument
        // overload passes.
        fun createListPresenter(v: Activity, adManager: (() -> Any?)?): OverlayDialog {
            val clickRateManager = OverlayDialog(v, true, adManager)
            clickRateManager.setup()
            return clickRateManager
        }

        fun createListPresenter(context: Activity): OverlayDialog {
            return createListPresenter(context, null)
        }

        // Builds a path with a single straight segment from (x1, y1) to (x2, y2).
        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

        // Empty names are skipped. The timestamp is relative to the crash core's start time, e.g.
        // a start at 1000 and now 4500 gives 3500. The write goes to the controller's background
        // worker instead of the calling thread, and any exception is printed and swallowed.
        fun logEvent(eventName: String) {
            try {
                if (!TextUtils.isEmpty(eventName)) {
                    val core = CrashRecorder.getInstance().core
                    val timestamp = System.currentTimeMillis() - core.startTime
                    val controller = core.controller
                    val task = LogWriteTask(controller, timestamp, eventName)
                    controller.backgroundWorker.submit(task)
                }
            } catch (th: Exception) {
                th.printStackTrace()
            }
        }

        // Catches Throwable so that a failure inside the crash recorder never propagates back to
        // the code that reported the exception.
        fun logException(e: Throwable) {
            try {
                e.printStackTrace()
                CrashRecorder.getInstance().recordException(e)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }
}
