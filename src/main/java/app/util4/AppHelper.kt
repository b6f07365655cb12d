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
import androidx.databinding.ViewDataBinding
import androidx.databinding.d_2
import androidx.databinding.v_2
import androidx.databinding.w_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.X_2
import app.accessibility.util.InstallCallback
import app.accessibility.util.RequestInterceptor
import app.ads.AdManager
import app.ads3.BannerAdHost
import app.ads3.BannerAdWidthHost
import app.ads3.ReusableAd
import app.analytics.EventTracker
import app.bridge2.BridgeHandler
import app.callback.DiagnosticsListener
import app.callback.ResultCallback
import app.callback.ValueResetter
import app.codec.CodecWrapper
import app.codec.ImageHolder
import app.core.BaseActivity
import app.crashlytics.CrashRecorder
import app.crashlytics.internal.LogWriteTask
import app.crashlytics.internal.StringFormatter
import app.decode.Decoder2
import app.dialog.SystemUiUtils
import app.dialog.TouchFlagHelper
import app.dispatch.AppUtils
import app.media.InstallResult
import app.observe.Observer2
import app.overlay.ActionDispatcher
import app.overlay.NotificationChannelHelper
import app.overlay.OverlayCloseAction
import app.overlay.ProgressCountdownTimer
import app.overlay.ViewRemovalTimer
import app.popup.FloatingTextWindow
import app.popup.HintFrameView
import app.popup.ScreenRecordTimerView
import app.presenter.OverlayDialog
import app.receiver.ScreenRecordState
import app.settings.dialog.RecorderOptionsDialog
import app.startup.TaskRunner
import app.stream.StreamSource
import app.textstyle.StyledText
import app.update.UpdateManager
import app.upgrade.AppHolder
import app.upgrade.Handler2
import app.util5.AndroidUtils
import app.util7.PermissionState
import java.io.Serializable
import java.lang.ref.ReferenceQueue
import java.util.ArrayList
import screenrecorder.ui.ChoiceHolder
import touch.assistivetouch.easytouch.services.KeepAliveService
import touch.assistivetouch.easytouch.services.ScreenRecordService
import touch.assistivetouch.easytouch.splash.SplashActivity
import touch.assistivetouch.easytouch.views.CircleProgressBarWithNum

class AppHelper : StreamSource, ResultCallback, RequestInterceptor, Decoder2, d_2, Observer2, BridgeHandler,
    ValueResetter, Handler2, DiagnosticsListener {
    override fun onProfileInstallResult(i: Int, serializable: Serializable?) {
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
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", s, serializable as Throwable?)
        }
    }

    override fun identityLong(value: Long): Long = value

    override fun notifyListener(activity: Activity, list: ArrayList<*>, list1: ArrayList<*>, z: Boolean, j: InstallCallback?) {
        j?.onResult(list1, z)
    }

    override fun doNothing() {
    }

    override fun getDefaultState(timestamp: Long): Int = 0

    override fun failWithCode(holder: ImageHolder, result: InstallResult, i: Int): Int {
        result.flags = 4
        return -4
    }

    override fun onUpgradeCheck(state: PermissionState?) {
        AppHolder.d = state
        for (obj in AppHolder.c) {
            if (state == null) {
                UpdateManager.immediateFlag = false
                UpdateManager.flexibleFlag = false
                app.util.AppUtils.logMessage(app.text.AppHelper.decodeString("", ""))
            } else {
                UpdateManager.flexibleFlag = state.availability == 2 && (state.isTypeAllowed(1) || state.isTypeAllowed(0))
                val z2 = state.installStatus == 11
                UpdateManager.immediateFlag = z2
                app.util.AppUtils.logMessage("onCheckResult canUpgrade: " + UpdateManager.flexibleFlag + ", canInstall: " + z2)
            }
        }
    }

    override fun delegateInstall(activity: Activity, list: ArrayList<*>, list1: ArrayList<*>, z: Boolean, j: InstallCallback?) {
        StringFormatter.deliver(list1, z, j)
    }

    override fun isReady(): Boolean = true

    override fun clearList(mutableList: Any?) {
        (mutableList as MutableList<*>).clear()
    }

    override fun setDataSourceFromDescriptor(mediaMetadataRetriever: MediaMetadataRetriever, afdObj: Any?) {
        val afd = afdObj as AssetFileDescriptor
        mediaMetadataRetriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    override fun n(binding: ViewDataBinding, i: Int, queue: ReferenceQueue<*>?): w_2 {
        return v_2(binding, i, queue).a
    }

    fun getPrimaryStore(context: android.content.Context): ReusableAd {
        val tempCache = ReusableAd.fullAdCache
        if (tempCache == null) {
            synchronized(this) {
                var tempCache2 = ReusableAd.fullAdCache
                if (tempCache2 == null) {
                    val applicationContext = context.applicationContext
                    app.text.AppHelper.decodeString("", "")
                    tempCache2 = ReusableAd(applicationContext, 0)
                    tempCache2.adId = ""
                    ReusableAd.fullAdCache = tempCache2
                }
                return tempCache2
            }
        }
        return tempCache
    }

    fun getSecondaryStore(context: android.content.Context): BannerAdHost {
        val tempCache = BannerAdHost.primaryInstance
        if (tempCache != null) {
            return tempCache
        }
        val holder = this
        synchronized(holder) {
            var tempCache2 = BannerAdHost.primaryInstance
            if (tempCache2 == null) {
                tempCache2 = BannerAdHost(context.applicationContext, 0)
                BannerAdHost.primaryInstance = tempCache2
            }
            return tempCache2
        }
    }

    fun getSplashStore(splashActivity: SplashActivity): BannerAdWidthHost {
        val tempCache = BannerAdWidthHost.primaryInstance
        if (tempCache != null) {
            return tempCache
        }
        val holder = this
        synchronized(holder) {
            var tempCache2 = BannerAdWidthHost.primaryInstance
            if (tempCache2 == null) {
                val applicationContext = splashActivity.applicationContext
                app.text.AppHelper.decodeString("", "")
                tempCache2 = BannerAdWidthHost(applicationContext, 2131493035, 0)
                val callback = TaskRunner(tempCache2, 14)
                tempCache2.adId = ""
                tempCache2.setCallback(callback)
                BannerAdWidthHost.primaryInstance = tempCache2
            }
            return tempCache2
        }
    }

    fun mapCode(i: Int): Int = if (i == 7) 6 else 3

    fun isSpannableText(charSequence: CharSequence): Boolean = charSequence is StyledText

    companion object {
        var defaultInstance: AppHelper? = null
        var instance: AppHelper? = null

        fun removeViewSafely(manager: WindowManager?, view: ScreenRecordTimerView): Boolean {
            if (com.bumptech.glide.c_2.n(view) && manager != null) {
                try {
                    manager.removeView(view)
                } catch (e: Exception) {
                    app.accessibility.util.AppHelper.reportException(app.text.AppHelper.decodeString("", ""), e)
                    return false
                }
            }
            return true
        }

        fun showRecordFailure() {
            val keepAliveService = AppUtils.getKeepAliveService()
            if (keepAliveService != null && AppUtils.checkOverlayPermission(keepAliveService)) {
                val string = keepAliveService.getString(2131820946)
                val floatingWindow = FloatingTextWindow(keepAliveService, string)
                floatingWindow.show()
                EventTracker.logPanel("reco_fail")
            }
        }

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

        fun dismissOverlay(helper: AppHelper, manager: WindowManager?, view: HintFrameView) {
            if (com.bumptech.glide.c_2.n(view) && manager != null) {
                try {
                    manager.removeView(view)
                } catch (e: Exception) {
                    app.accessibility.util.AppHelper.reportException(app.text.AppHelper.decodeString("", ""), e)
                }
            }
        }

        fun interpolateDimension(i: Int, context: Context): Float {
            val dimension = context.resources.getDimension(2131099927)
            val dimension1 = context.resources.getDimension(2131100039)
            return when {
                i > 90 -> dimension1
                i < 30 -> dimension
                else -> dimension + (((dimension1 - dimension) * (i - 30)) / 60)
            }
        }

        fun showCountdownOverlay(service: KeepAliveService) {
            if (!AppUtils.checkOverlayPermission(service)) {
                // No overlay permission: start recording directly
                startRecordWhenInteractive(service)
            } else {
                ScreenRecordState.isRecording = true
                val windowManager = service.applicationContext
                    .getSystemService(app.text.AppHelper.decodeString("", "")) as WindowManager?

                val layoutParams = WindowManager.LayoutParams()
                app.text.AppHelper.decodeString("", "")

                // Create the screen record timer view and configure its countdown
                val screenRecordTimerView = ScreenRecordTimerView(service)
                screenRecordTimerView.callback = null

                val inflater = LayoutInflater.from(service)
                val countdownContent = inflater.inflate(2131493119, screenRecordTimerView, false)

                val progressBar = countdownContent.findViewById<CircleProgressBarWithNum>(2131297183)
                screenRecordTimerView.progressBar = progressBar

                val timerText = countdownContent.findViewById<TextView>(2131297376)
                screenRecordTimerView.timerText = timerText

                if (Build.VERSION.SDK_INT >= 29) {
                    TouchFlagHelper.applyTouchFlags(screenRecordTimerView)
                }

                val cancelBtn = countdownContent.findViewById<View>(2131297364)
                SystemUiUtils.setOnClickAction(cancelBtn, ActionDispatcher(screenRecordTimerView, 18))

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

                ScreenRecordService.recordingJob = ProgressCountdownTimer(screenRecordTimerView, windowManager, service)

                if (windowManager != null) {
                    windowManager.addView(screenRecordTimerView, layoutParams)
                }
                ScreenRecordService.screenRecordToggleHandler = screenRecordTimerView

                val timer = ScreenRecordService.recordingJob
                if (timer != null) {
                    timer.start()
                }
            }
        }

        fun startRecordWhenInteractive(context: KeepAliveService) {
            val powerManager = context.getSystemService(app.text.AppHelper.decodeString("", "")) as? PowerManager
            if (powerManager != null && !powerManager.isInteractive) {
                // Screen is off, do nothing
                return
            }
            startRecordService(0, context)
        }

        fun getInstance(): AppHelper {
            if (instance == null) {
                instance = AppHelper()
            }
            return instance!!
        }

        fun createRecyclerPresenter(activity: Activity, presenter: X_2, host: ChoiceHolder): RecorderOptionsDialog {
            val recordSettingsDialog = RecorderOptionsDialog(
                activity,
                presenter,
                null,
                LinearLayoutManager(1),
                host
            )
            recordSettingsDialog.setup()
            return recordSettingsDialog
        }

        fun createListPresenter(v: BaseActivity, adManager: AdManager?): OverlayDialog {
            val clickRateManager = OverlayDialog(v, true, adManager)
            clickRateManager.setup()
            return clickRateManager
        }

        fun createListPresenter(context: BaseActivity): OverlayDialog {
            return createListPresenter(context, null)
        }

        fun createLinePath(x1: Float, y1: Float, x2: Float, y2: Float): Path {
            val path = Path()
            path.moveTo(x1, y1)
            path.lineTo(x2, y2)
            return path
        }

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
