package touch.assistivetouch.easytouch.services

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.RemoteViews
import app.accessibility.util.BrandUtils
import app.accessibility.util.CrashReporter
import app.analytics.EventTracker
import app.application.AppHolder
import app.bridge.DispatchHolder
import app.coroutines.CoroutineLauncher
import app.di.AppComponentImpl
import app.di.AppLiveData
import app.dispatch.AppUtils
import app.inject.CallbackLambda
import app.locator.ComponentLocator
import app.overlay.MessageHandler
import app.overlay.NotificationChannelHelper
import app.overlay.NotificationUpdateCoroutine
import app.overlay.ProgressCountdownTimer
import app.overlay.RecordNotificationPosterSbv
import app.overlay.WindowCompatHelper
import app.popup.FloatingMenuView
import app.popup.ScreenRecordTimerView
import app.receiver.ScreenRecordState
import app.record.RecordResultHelper
import app.text.AppHelper
import app.ui.listeners.MultiCallbackHolder
import app.util5.AndroidUtils
import app.utils.ScreenUtils
import java.lang.ref.WeakReference
import J.u_2
import J.w_2
import screenrecord.ReaderFrameListener
import screenrecord.RecodeConfig
import screenrecord.ScreenRecorder
import screenrecord.StartRecordingCoroutine
import screenrecord.StopRecordingCoroutine
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.receivers.NotificationClickReceiver

class ScreenRecordService : Service() {

    companion object {
        val serviceHelper = RecordResultHelper()

        val EXTRA_COMMAND = AppHelper.decodeString("", "")
        val CHANNEL_ID = AppHelper.decodeString("", "")
        val CHANNEL_NAME = AppHelper.decodeString("", "")
        val ACTION_NOTIFICATION_CLICK = AppHelper.decodeString("", "")
        val ACTION_BUTTON_CLICK = AppHelper.decodeString("", "")
        var toggleHandler: ScreenRecordTimerView? = null
        var recordingJob: ProgressCountdownTimer? = null
        var isRunning = false
        var isPaused = false

        fun stopRecording(
            service: ScreenRecordService,
            resource: String = AppHelper.decodeString("", ""),
            skipCleanup: Boolean = false,
            clearRecord: Boolean = true
        ): Boolean {
            var stopped = true
            val internalHandler = service.handler
            internalHandler?.removeMessages(2)
            service.handlerThread?.quitSafely()
            service.releaseOverlay()
            service.uiHandler.removeMessages(1)
            service.pendingCount = 0

            ScreenRecordState.recordingState.postValue(null)
            service.setButtonVisible(false)

            val applicationContext = service.applicationContext
            if (!ScreenRecorder.isRecording) {
                stopped = false
            } else {
                ScreenRecorder.isVideoRecording = false
                CoroutineLauncher.launch(StopRecordingCoroutine(null, applicationContext, null))
            }

            if (stopped) {
                if (!skipCleanup && clearRecord) {
                    val ctxService = AppUtils.keepAliveService
                    if (ctxService != null) {
                        ScreenRecorder.updateOutputPath()
                        serviceHelper.showRecordingOverlay(ctxService, ScreenRecorder.outputPath)
                    }
                }
                EventTracker.logPanel("reco_done_$resource")
            }
            service.stopSelf()
            try {
                service.notificationManager.cancel(1001)
            } catch (e: Exception) {
                CrashReporter.reportException(AppHelper.decodeString("", ""), e)
            }
            return stopped
        }
    }

    val uiHandler: MessageHandler = MessageHandler(Looper.getMainLooper(), 1).apply {
        serviceRef = WeakReference(this@ScreenRecordService)
    }
    val recordListener: MultiCallbackHolder = MultiCallbackHolder(this)

    lateinit var notificationManager: NotificationManager
    var notification: Notification? = null
    var remoteViews: RemoteViews? = null
    var overlayController: FloatingMenuView? = null
    var handler: MessageHandler? = null
    var handlerThread: HandlerThread? = null
    var startTime = -1L
    var pauseTime = -1L
    var pausedDuration = 0L
    var pendingCount = 0

    override fun attachBaseContext(base: Context?) {
        var context = base
        val config = context?.resources?.configuration
        if (context != null && config != null) {
            config.smallestScreenWidthDp = (AndroidUtils.getShorterRealScreenSide(context) * 160) / config.densityDpi
            config.fontScale = 1.0f
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.updateConfiguration(config, AndroidUtils.getDisplayMetrics2(context))
                context = context.createConfigurationContext(config)
            } else {
                context.resources.updateConfiguration(config, AndroidUtils.getDisplayMetrics2(context))
            }
        }
        super.attachBaseContext(AndroidUtils.wrapContextWithLocale(ContextThemeWrapper(context, R.style.DarkTheme)))
    }

    fun setButtonVisible(visible: Boolean) {
        if (notification == null) return
        remoteViews?.setViewVisibility(R.id.btn_stop_record, if (visible) View.VISIBLE else View.GONE)
        CoroutineLauncher.launch(RecordNotificationPosterSbv(this, null))
    }

    fun updateRecordingLabel(recording: Boolean) {
        if (notification == null) return
        remoteViews?.setTextViewText(R.id.tv_notification_title, if (recording) getString(R.string.pop_recording) else getString(R.string.ic_record))
        CoroutineLauncher.launch(NotificationUpdateCoroutine(this, null))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        newConfig.smallestScreenWidthDp = (AndroidUtils.getShorterRealScreenSide(this) * 160) / newConfig.densityDpi
        newConfig.fontScale = 1.0f
        super.onConfigurationChanged(newConfig)
        val metrics = AndroidUtils.getDisplayMetrics2(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            resources.updateConfiguration(newConfig, metrics)
            createConfigurationContext(newConfig)
        } else {
            resources.updateConfiguration(newConfig, metrics)
        }
        AndroidUtils.wrapContextWithLocale(this)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(AppHelper.decodeString("", "")) as NotificationManager
        ScreenRecordState.service = this
    }

    override fun onDestroy() {
        val wasRecording = ScreenRecordState.isRecording
        if (ScreenRecordState.service == this) {
            ScreenRecordState.service = null
        }
        releaseOverlay()
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        when (intent?.getIntExtra(EXTRA_COMMAND, 0)) {
            0 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setupNotificationChannel()

                val pendingIntent = PendingIntent.getBroadcast(
                    this,
                    0,
                    Intent(this, NotificationClickReceiver::class.java).setAction(ACTION_NOTIFICATION_CLICK),
                    PendingIntent.FLAG_IMMUTABLE
                )
                val toggleIntent = PendingIntent.getBroadcast(
                    this,
                    0,
                    Intent(this, NotificationClickReceiver::class.java).setAction(ACTION_BUTTON_CLICK),
                    PendingIntent.FLAG_IMMUTABLE
                )
                remoteViews = RemoteViews(packageName, R.layout.notification_recording)
                remoteViews?.setOnClickPendingIntent(R.id.btn_stop_record, toggleIntent)
                remoteViews?.setTextViewText(R.id.tv_notification_title, getString(R.string.pop_recording))
                remoteViews?.setTextViewText(R.id.btn_stop_record, getString(R.string.pop_pause))

                val builder = u_2(applicationContext, CHANNEL_ID)

                builder.t.icon = R.drawable.ic_launcher
                builder.j = false
                builder.t.vibrate = longArrayOf(0)
                builder.e()

                builder.g = pendingIntent
                builder.c(2)
                builder.r = 1
                builder.u = true

                builder.n = 1

                if (!BrandUtils.isBrandGroupOne() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder.f(w_2(1))
                }

                builder.o = remoteViews
                builder.p = remoteViews

                notification = builder.a()

                runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && AppUtils.hasPermission(this, AppHelper.decodeString("", ""))) {
                        WindowCompatHelper.startRecordingForeground(this, notification!!)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        WindowCompatHelper.startCaptureForeground(this, notification!!)
                    } else {
                        startForeground(1001, notification)
                    }
                }.exceptionOrNull()?.let { CrashReporter.reportException(AppHelper.decodeString("", ""), it) }

                if (ScreenRecorder.initProjection(this)) {
                    val component = ComponentLocator.getComponent(this) as AppComponentImpl
                    val settings = component.getSettingsRepository()
                    val widthBucket = ScreenUtils.getWidthBucket(settings.videoResolution)
                    val fps = when (settings.frameRateOption) {
                        AppHelper.decodeString("", "") -> 15
                        ScreenUtils.FRAME_RATE_DEFAULT -> 30
                        AppHelper.decodeString("", "") -> 60
                        else -> 30
                    }
                    val bitrate = when (settings.bitrateOption) {
                        AppHelper.decodeString("", "") -> 3499200
                        ScreenUtils.BITRATE_MEDIUM -> 6998400
                        AppHelper.decodeString("", "") -> 13996800
                        else -> 3499200
                    }
                    val config = RecodeConfig(widthBucket, fps, bitrate, settings.recordMode)
                    val listener = recordListener
                    val onStarted = CallbackLambda(this, 1)

                    if (ScreenRecorder.mediaProjection != null && !ScreenRecorder.isRecording) {
                        ScreenRecorder.isRecording = true
                        ScreenRecorder.isVideoRecording = true
                        ScreenRecorder.isPaused = false
                        ScreenRecorder.recorderHolder = listener

                        CoroutineLauncher.launch(StartRecordingCoroutine(config, onStarted, null))
                    } else {
                        ScreenRecorder.log(AppHelper.decodeString("", ""), "startRecord false ${ScreenRecorder.mediaProjection == null} // ${ScreenRecorder.isRecording}")
                        onStarted.invoke(false)
                    }
                } else {
                    serviceHelper.showRecordFailure()
                    stopSelf()
                }
            }

            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setupNotificationChannel()
                val builder = u_2(applicationContext, CHANNEL_ID)
                builder.t.icon = R.drawable.ic_launcher
                builder.f = u_2.b(getString(R.string.cf_loading))
                builder.j = false
                builder.t.vibrate = longArrayOf(0)
                builder.e()

                notification = builder.a()
                runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        WindowCompatHelper.startCaptureForeground(this, notification!!)
                    } else {
                        startForeground(1001, notification)
                    }
                }.exceptionOrNull()?.let { CrashReporter.reportException(AppHelper.decodeString("", ""), it) }

                if (ScreenRecorder.initProjection(this)) {
                    val listener = DispatchHolder(this, 1)

                    if (ScreenRecorder.mediaProjection != null && !ScreenRecorder.isRecording) {
                        ScreenRecorder.isRecording = true
                        ScreenRecorder.isCaptureDone = false

                        val context = AppHolder.getApplication()
                        ScreenRecorder.screenDpi = context.resources.displayMetrics.densityDpi

                        val size = AndroidUtils.getRealScreenSize(context)
                        ScreenRecorder.screenHeight = size[0]
                        ScreenRecorder.screenWidth = size[1]

                        ScreenRecorder.createCoverReader().setOnImageAvailableListener(ReaderFrameListener(listener), null)
                    } else {
                        ScreenRecorder.log(AppHelper.decodeString("", ""), "captureImage false ${ScreenRecorder.mediaProjection == null} // ${ScreenRecorder.isRecording}")
                    }
                } else {
                    stopSelf()
                }
            }

            else -> {
                stopSelf()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun setupNotificationChannel() {
        NotificationChannelHelper.ensureChannelSupport()
        val channel = NotificationChannelHelper.createChannel(CHANNEL_ID, CHANNEL_NAME)
        NotificationChannelHelper.configureLights(channel)
        NotificationChannelHelper.configureVibration(channel)
        channel.setVibrationPattern(longArrayOf(0))
        NotificationChannelHelper.configureSound(channel)
        NotificationChannelHelper.configureBadge(channel)
        notificationManager.createNotificationChannel(channel)
    }

    fun releaseOverlay() {
        overlayController?.apply {
            handler.removeCallbacksAndMessages(null)
            AppLiveData.pendingActivity.removeObserver(stateObserver)
            snapAnimator?.cancel()
            removeFromWindow()
        }
        overlayController = null
    }
}
