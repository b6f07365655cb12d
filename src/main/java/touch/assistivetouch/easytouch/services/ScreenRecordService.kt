/*
 * Runs as a foreground service that either records the screen to video or captures frames, chosen
 * by the integer command in the start intent. onCreate registers the instance in ScreenRecordState
 * so NotificationClickReceiver and other callers can reach it. onStartCommand then builds a
 * notification, moves the service to the foreground and hands the projection work to
 * ScreenRecorder, whose static flags are the shared record of what is running. The recording
 * notification's RemoteViews stay in a field so later calls can edit and repost it. The static
 * stopRecording reverses all this and calls stopSelf.
 */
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
import app.accessibility.util.AppHelper as CrashReporter
import app.analytics.EventTracker
import app.application.AppHolder
import app.bridge.DispatchHolder
import app.coroutine.CoroutineLauncher
import app.di.AppComponentImpl
import app.di.LeadActivityGate
import app.dispatch.AppUtils
import app.inject.CallbackLambda
import app.util7.AppUtils.getComponent
import app.overlay.MessageHandler
import app.overlay.NotificationChannelHelper
import app.overlay.RecordNotificationPoster
import app.overlay.ProgressCountdownTimer
import app.overlay.RecordNotificationPosterSbv
import app.overlay.WindowCompatHelper
import app.popup.FloatingMenuView
import app.popup.ScreenRecordTimerView
import app.receiver.ScreenRecordState
import app.util4.AppHelper as RecordResultHelper
import app.text.AppHelper
import app.ui.listeners.MultiCallbackHolder
import app.util5.AndroidUtils
import app.utils.ScreenUtils
import java.lang.ref.WeakReference
import androidx.core.app.NotificationCompat
import screenrecord.ReaderFrameListener
import screenrecord.RecodeConfig
import screenrecord.ScreenRecorder
import screenrecord.StartRecordingCoroutine
import screenrecord.CoverCollectorCoroutine
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.receivers.NotificationClickReceiver

class ScreenRecordService : Service() {

    companion object {
        @JvmField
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

        /**
         * Returns true only when ScreenRecorder.isRecording was set on entry. A call with nothing
         * running still cleans up and stops the service, but returns false and logs no event.
         */
        @JvmStatic
        fun stopRecording(
            service: ScreenRecordService,
            resource: String = AppHelper.decodeString("", ""),
            skipCleanup: Boolean = false,
            clearRecord: Boolean = true
        ): Boolean {
            var stopped = true
            val internalHandler = service.handler
            // Queued what-2 messages are dropped before the worker looper is quit. quitSafely
            // still lets messages that are already due finish.
            internalHandler?.removeMessages(2)
            service.handlerThread?.quitSafely()
            service.releaseOverlay()
            // Clears queued what-1 messages on the main handler and resets the counter so a later
            // start begins from zero.
            service.uiHandler.removeMessages(1)
            service.pendingCount = 0

            // Posting null tells observers that nothing is recording. postValue hands the value to
            // the main thread, so this works from any thread.
            ScreenRecordState.recordingState.postValue(null)
            service.setButtonVisible(false)

            val applicationContext = service.applicationContext
            if (!ScreenRecorder.isRecording) {
                stopped = false
            } else {
                // Only the video flag is cleared here. The cover collector then runs
                // asynchronously with the application context, which outlives this service.
                ScreenRecorder.isVideoRecording = false
                CoroutineLauncher.launch { CoverCollectorCoroutine(null, applicationContext).run() }
            }

            if (stopped) {
                // The saved-result overlay appears only when skipCleanup is false, clearRecord is
                // true and a keep-alive service exists. The output path is refreshed before it is
                // read.
                if (!skipCleanup && clearRecord) {
                    val ctxService = AppUtils.keepAliveService
                    if (ctxService != null) {
                        ScreenRecorder.updateOutputPath()
                        RecordResultHelper.showRecordingOverlay(ctxService, ScreenRecorder.outputPath)
                    }
                }
                // For example, resource "notif" logs the event "reco_done_notif".
                EventTracker.logPanel("reco_done_$resource")
            }
            // Runs whether or not a recording was active.
            service.stopSelf()
            try {
                // 1001 is the id used by startForeground. A failed cancel is reported rather than
                // thrown, so the return value is still delivered.
                service.notificationManager.cancel(1001)
            } catch (e: Exception) {
                CrashReporter.reportException(AppHelper.decodeString("", ""), e)
            }
            return stopped
        }
    }

    /**
     * Runs on the main looper and reaches the service only through a WeakReference, so messages
     * left in the queue do not keep a destroyed service reachable.
     */
    val uiHandler: MessageHandler = MessageHandler(Looper.getMainLooper(), 1).apply {
        target = WeakReference(this@ScreenRecordService)
    }
    val recordListener: MultiCallbackHolder = MultiCallbackHolder(this)

    /**
     * Assigned in onCreate; any earlier use throws UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager
    var notification: Notification? = null
    /**
     * Shared by the collapsed and expanded notification views. Edits show only after the
     * notification is reposted.
     */
    var remoteViews: RemoteViews? = null
    var overlayController: FloatingMenuView? = null
    var handler: MessageHandler? = null
    var handlerThread: HandlerThread? = null
    var startedAt = -1L
    var pauseTime = -1L
    var elapsedBase = 0L
    var pendingCount = 0

    override fun attachBaseContext(base: Context?) {
        var context = base
        val config = context?.resources?.configuration
        if (context != null && config != null) {
            // Converts the shorter real screen side from pixels to dp with integer division (px *
            // 160 / dpi), so 1080 px at 480 dpi gives 360. Pinning fontScale to 1.0 makes layouts
            // ignore the system font size.
            config.smallestScreenWidthDp = (AndroidUtils.getShorterRealScreenSide(context) * 160) / config.densityDpi
            config.fontScale = 1.0f
            // On N and later the service continues with a new configuration context. Earlier
            // versions only update the resources in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.resources.updateConfiguration(config, AndroidUtils.getDisplayMetrics2(context))
                context = context.createConfigurationContext(config)
            } else {
                context.resources.updateConfiguration(config, AndroidUtils.getDisplayMetrics2(context))
            }
        }
        super.attachBaseContext(with(AndroidUtils) { ContextThemeWrapper(context, R.style.DarkTheme).wrapContextWithLocale() })
    }

    /**
     * Does nothing until onStartCommand has built a notification. Otherwise it toggles the stop
     * button in the shared RemoteViews and reposts from a coroutine.
     */
    fun setButtonVisible(visible: Boolean) {
        if (notification == null) return
        remoteViews?.setViewVisibility(R.id.btn_stop_record, if (visible) View.VISIBLE else View.GONE)
        CoroutineLauncher.launch(RecordNotificationPosterSbv(this, null))
    }

    /**
     * Same pattern as setButtonVisible, switching the title between the recording and record
     * strings.
     */
    fun updateRecordingLabel(recording: Boolean) {
        if (notification == null) return
        remoteViews?.setTextViewText(R.id.tv_notification_title, if (recording) getString(R.string.pop_recording) else getString(R.string.ic_record))
        CoroutineLauncher.launch(RecordNotificationPoster(this, null))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Repeats the dp and font-scale override from attachBaseContext on every configuration
        // change, such as rotation, before the superclass sees the new values.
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
        with(AndroidUtils) { wrapContextWithLocale() }
    }

    /**
     * Used only through start commands; returning null refuses binding.
     */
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
        // Cleared only if it still points at this instance, so a newer service that has already
        // registered is kept.
        if (ScreenRecordState.service == this) {
            ScreenRecordState.service = null
        }
        releaseOverlay()
        // Passing null removes every callback and message, not only what 1.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A missing extra gives 0, which records. A null intent yields null, matches neither
        // branch and stops the service.
        when (intent?.getIntExtra(EXTRA_COMMAND, 0)) {
            0 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setupNotificationChannel()

                // Both PendingIntents use request code 0 but carry different actions, so the
                // system keeps them separate. Both are immutable broadcasts to
                // NotificationClickReceiver.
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

                val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)

                builder.setSmallIcon(R.drawable.ic_launcher)
                builder.setShowWhen(false)
                builder.setVibrate(longArrayOf(0))
                builder.setSound(null)

                builder.setContentIntent(pendingIntent)
                builder.setOngoing(true)
                // Asks the system to show the notification at once rather than deferring it for a
                // foreground service.
                builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                builder.setSilent(true)

                builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

                // The decorated style is applied only on Android 12 and later, and only off
                // devices matching isBrandGroupOne.
                if (!BrandUtils.isBrandGroupOne() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                }

                builder.setCustomContentView(remoteViews)
                builder.setCustomBigContentView(remoteViews)

                notification = builder.build()

                // The foreground call is chosen by API level and, on R and later, by a permission
                // check. Any exception is reported, and the projection setup still proceeds.
                runCatching {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && AppUtils.hasPermission(this, AppHelper.decodeString("", ""))) {
                        WindowCompatHelper.startRecordingForeground(this, notification!!)
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        WindowCompatHelper.startCaptureForeground(this, notification!!)
                    } else {
                        startForeground(1001, notification)
                    }
                }.exceptionOrNull()?.let { CrashReporter.reportException(AppHelper.decodeString("", ""), it) }

                // If the projection cannot be set up, the failure is shown and the service stops
                // without starting a recorder.
                if (ScreenRecorder.initProjection(this)) {
                    val component = getComponent(this) as AppComponentImpl
                    val settings = component.getSettingsRepository()
                    val widthBucket = ScreenUtils.getWidthBucket(settings.getStringW())
                    // Unrecognized setting values fall back to 30 fps.
                    val fps = when (settings.getStringY()) {
                        AppHelper.decodeString("", "") -> 15
                        ScreenUtils.DEFAULT_TAG_B -> 30
                        AppHelper.decodeString("", "") -> 60
                        else -> 30
                    }
                    // The three bitrates are 1x, 2x and 4x of 3499200; unrecognized values get the
                    // lowest.
                    val bitrate = when (settings.getStringX()) {
                        AppHelper.decodeString("", "") -> 3499200
                        ScreenUtils.DEFAULT_TAG_A -> 6998400
                        AppHelper.decodeString("", "") -> 13996800
                        else -> 3499200
                    }
                    val config = RecodeConfig(widthBucket, fps, bitrate, settings.getIntD0())
                    val listener = recordListener
                    val onStarted = CallbackLambda(this, 1)

                    // Starts only with a projection and no recording in progress. The flags are
                    // set before the coroutine launches, so a second start arriving meanwhile
                    // takes the else branch and reports false through onStarted.
                    if (ScreenRecorder.mediaProjection != null && !ScreenRecorder.isRecording) {
                        ScreenRecorder.isRecording = true
                        ScreenRecorder.isVideoRecording = true
                        ScreenRecorder.isPaused = false
                        ScreenRecorder.recorderHolder = listener

                        CoroutineLauncher.launch { StartRecordingCoroutine(config, onStarted).start() }
                    } else {
                        ScreenRecorder.log(AppHelper.decodeString("", ""), "startRecord false ${ScreenRecorder.mediaProjection == null} // ${ScreenRecorder.isRecording}")
                        onStarted.invoke(false)
                    }
                } else {
                    RecordResultHelper.showRecordFailure()
                    stopSelf()
                }
            }

            // Frame capture uses a plain loading notification without RemoteViews and has no
            // R-level permission branch.
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) setupNotificationChannel()
                val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                builder.setSmallIcon(R.drawable.ic_launcher)
                builder.setContentText(getString(R.string.cf_loading))
                builder.setShowWhen(false)
                builder.setVibrate(longArrayOf(0))
                builder.setSound(null)

                notification = builder.build()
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
                        // Cleared before the reader is created. Density and real screen size are
                        // stored on ScreenRecorder, with index 0 kept as height and index 1 as
                        // width.
                        ScreenRecorder.isCaptureDone = false

                        val context = AppHolder.getApplication()
                        ScreenRecorder.screenDpi = context.resources.displayMetrics.densityDpi

                        val size = AndroidUtils.getRealScreenSize(context)
                        ScreenRecorder.screenHeight = size[0]
                        ScreenRecorder.screenWidth = size[1]

                        // Frames from the cover reader go to ReaderFrameListener, which forwards
                        // them to the DispatchHolder bound to this service.
                        ScreenRecorder.createCoverReader().setOnImageAvailableListener(ReaderFrameListener(listener), null)
                    } else {
                        // Unlike the record branch, a refused capture is only logged; no callback
                        // runs and the service keeps running.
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
        // The superclass result sets the restart behaviour, which for a plain Service is
        // START_STICKY.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Called before each notification on O and later. It builds a silent, vibration-free channel
     * without a badge, and re-creating the same id makes no second channel.
     */
    private fun setupNotificationChannel() {
        val channel = NotificationChannelHelper.createChannel(CHANNEL_ID, CHANNEL_NAME)
        NotificationChannelHelper.setChannelLightColor(channel)
        NotificationChannelHelper.disableChannelVibration(channel)
        channel.setVibrationPattern(longArrayOf(0))
        NotificationChannelHelper.silenceChannel(channel)
        NotificationChannelHelper.hideChannelBadge(channel)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Cancels the floating menu's pending work, observer and animation, removes it from the
     * window, then drops the reference. With no overlay it only assigns null, so the calls from
     * both stopRecording and onDestroy are harmless.
     */
    fun releaseOverlay() {
        overlayController?.apply {
            mainHandler.removeCallbacksAndMessages(null)
            LeadActivityGate.pendingActivity.removeObserver(stateObserver)
            snapAnimator?.cancel()
            removeFromWindow()
        }
        overlayController = null
    }
}
