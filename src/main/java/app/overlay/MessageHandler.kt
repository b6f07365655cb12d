/*
 * A single Handler type serves several screens. mode is fixed at construction and selects both the
 * branch of handleMessage and the type the weakly held target is cast to. Most branches are
 * self-rescheduling loops: each handled message posts the same what again one second later until a
 * stop condition holds or the target is gone, so a caller sets target and sends the first message.
 * Modes 0 and 1 check storage and update the timer during recording, 2 and 3 advance dialog
 * pagers, 4 loads a guide page, 5 forwards dialog clicks, 6 ticks cleaning progress, and 7 and any
 * other value poll for permission grants.
 */
package app.overlay

import accessibility.dialog.AccessibilityTutorialDialog
import accessibility.dialog.PermissionLeadDialog
import android.ab.cf.ac.AppGuideActivity
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import app.analytics.EventTracker
import app.coroutine.CoroutineLauncher
import app.core2.AppFacade
import app.di.LeadActivityGate
import app.dispatch.AppUtils
import app.keepalive.KeepAliveManager
import logging.Logger
import app.receiver.ScreenRecordState
import app.report.ErrorReporter
import app.state.PendingOverlay
import app.text.AppHelper
import app.util5.AndroidUtils
import java.lang.ref.WeakReference
import java.text.NumberFormat
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.clean.CleanActivity
import touch.assistivetouch.easytouch.main.MainActivity
import touch.assistivetouch.easytouch.permission.PermissionRequestBaseActivity
import touch.assistivetouch.easytouch.services.ScreenRecordService

// 多个界面共用的 Handler，按 mode 分发：录屏存储检查与计时、说明页轮播、权限轮询等。
class MessageHandler : Handler {

    /**
     * This must be assigned before the first message is handled, because reading an unset lateinit
     * throws. Holding it weakly keeps delayed messages from pinning the service, dialog or
     * activity, and most branches stop once get() returns null.
     */
    lateinit var target: WeakReference<*>
    /**
     * Any value outside 0..7 falls through to the branch that treats target as a
     * PermissionRequestBaseActivity.
     */
    val mode: Int

    constructor(mode: Int) : super() {
        this.mode = mode
    }

    /**
     * This form binds the handler to the given looper's thread; the no-argument form uses the
     * looper of the thread that creates it.
     */
    constructor(looper: Looper, mode: Int) : super(looper) {
        this.mode = mode
    }

    override fun handleMessage(msg: Message) {
        when (mode) {
            0 -> { // 录屏服务：存储空间检查
                super.handleMessage(msg)
                val service = target.get() as ScreenRecordService?
                if (msg.what == 2 && service != null) {
                    // When free storage is below 100, the service is stopped through
                    // ServiceStopAction on the main dispatcher and polling ends. Otherwise the
                    // check repeats every second.
                    val notEnough = CoroutineLauncher.freeStorage() < 100.0f
                    Logger.log(AppHelper.orEmpty("", ""), "checkStorageEnough, notEnough: " + notEnough)
                    if (notEnough) {
                        CoroutineLauncher.launchOnMain(ServiceStopAction(service, 0))
                    }
                    if (!notEnough) {
                        sendEmptyMessageDelayed(2, 1000L)
                    }
                }
            }
            1 -> { // 录屏服务：录屏进行中每秒刷新计时
                super.handleMessage(msg)
                val service = target.get() as ScreenRecordService?
                if (msg.what == 1 && service != null) {
                    val nowElapsed = SystemClock.elapsedRealtime()
                    // Whole elapsed seconds are (now - startedAt - elapsedBase) / 1000, truncated.
                    // For example, now 125500, startedAt 60000 and elapsedBase 5000 give 60500 /
                    // 1000 = 60.
                    service.pendingCount = ((nowElapsed - service.startedAt - service.elapsedBase) / 1000).toInt()
                    Logger.log(
                        AppHelper.orEmpty("", ""),
                        "updateRecodeTime: " + service.pendingCount + ", " + nowElapsed + ", " +
                            service.startedAt + ", " + service.elapsedBase
                    )
                    val totalSeconds = service.pendingCount
                    // Digits are formatted in the locale of the app's chosen language rather than
                    // the system default.
                    val numberFormat = NumberFormat.getIntegerInstance(AppUtils.getLocaleForLanguage(AndroidUtils.getAppLanguage(service)))
                    // This splits the total into parts: 3725 seconds gives hours 1, minutes (3725
                    // - 3600) / 60 = 2, and seconds 5.
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds - hours * 3600) / 60
                    val seconds = totalSeconds.mod(60)
                    val sb = StringBuilder()
                    // Hours appear only when nonzero and are not padded. Minutes and seconds below
                    // 10 get a formatted 0 in front, so 2 becomes 02.
                    if (hours > 0) {
                        sb.append(numberFormat.format(hours))
                        sb.append(AppHelper.orEmpty("", ""))
                    }
                    if (minutes < 10) {
                        sb.append(numberFormat.format(0L))
                    }
                    sb.append(numberFormat.format(minutes))
                    sb.append(AppHelper.orEmpty("", ""))
                    if (seconds < 10) {
                        sb.append(numberFormat.format(0L))
                    }
                    val outLong = sb.append(numberFormat.format(seconds)).toString()
                    ScreenRecordState.recordingState.postValue(outLong)
                    val controller = service.overlayController
                    if (controller != null) {
                        val timerText = controller.timerText
                        timerText?.text = outLong
                        val statusText = controller.statusText
                        statusText?.text = outLong
                        val durationText = controller.durationText
                        durationText?.text = outLong
                        // The first time the text is longer than five characters, the status and
                        // duration views are widened to R.dimen.toast_offset. expanded keeps this
                        // resize from repeating on later ticks.
                        if (!controller.expanded && outLong.length > 5) {
                            controller.expanded = true
                            if (statusText != null) {
                                statusText.layoutParams.width = statusText.context.resources
                                    .getDimensionPixelOffset(R.dimen.toast_offset)
                            }
                            if (durationText != null) {
                                durationText.layoutParams.width = durationText.context.resources
                                    .getDimensionPixelOffset(R.dimen.toast_offset)
                            }
                            controller.requestLayout()
                        }
                    }
                    // The notification text is refreshed only when a notification exists and at
                    // least one second has been counted. Reposting happens on the IO dispatcher.
                    if (service.notification != null && service.pendingCount != 0) {
                        service.remoteViews?.setTextViewText(R.id.tv_recode_time, outLong)
                        CoroutineLauncher.launchIo(RecordNotificationPosterRt(service, null))
                    }
                    // The timer reschedules itself on every tick while the service is reachable.
                    // Clearing the weak reference is what ends the loop here.
                    sendEmptyMessageDelayed(1, 1000L)
                }
            }
            2 -> { // 说明页自动轮播
                super.handleMessage(msg)
                val dialog = target.get() as AccessibilityTutorialDialog?
                if (msg.what == 1 && dialog != null) {
                    val pagerTarget = dialog.pager
                    if (pagerTarget != null) {
                        // The index wraps around: with mode2 = 3 the pages go 0, 1, 2, 3, 0. This
                        // branch does not reschedule, so each advance needs a new what-1 message
                        // from outside.
                        pagerTarget.currentItem = (pagerTarget.currentItem + 1).mod(dialog.mode2 + 1)
                    }
                }
            }
            3 -> { // 权限说明页轮播
                super.handleMessage(msg)
                val dialog = target.get() as PermissionLeadDialog?
                if (msg.what == 1 && dialog != null) {
                    val pagerTarget = dialog.pager
                    if (pagerTarget != null) {
                        // This uses the same wrap-around as the tutorial pager, with step as the
                        // last page index, and it also does not reschedule.
                        pagerTarget.currentItem = (pagerTarget.currentItem + 1).mod(dialog.step + 1)
                    }
                }
            }
            4 -> { // 引导页加载网页
                super.handleMessage(msg)
                val activity = target.get() as AppGuideActivity?
                if (activity != null && !activity.isFinishing && msg.what == 111) {
                    if (activity.webView != null) {
                        val url = activity.guideUrl
                        if (!url.isNullOrEmpty()) {
                            activity.webView!!.loadUrl(url!!)
                        }
                    }
                    KeepAliveManager.getInstance()
                }
            }
            5 -> { // 转发对话框按钮点击与关闭
                // Mode 5 skips super and the null check on target. what -1, -2 and -3
                // (DialogInterface's positive, negative and neutral button ids) carry an
                // OnClickListener in obj, which is called with the target and that id. what 1
                // carries the dialog to dismiss.
                when (msg.what) {
                    -3, -2, -1 -> (msg.obj as DialogInterface.OnClickListener).onClick(
                        target.get() as DialogInterface?,
                        msg.what
                    )
                    1 -> (msg.obj as DialogInterface).dismiss()
                }
            }
            6 -> { // 清理页进度递增
                super.handleMessage(msg)
                val activity = target.get() as CleanActivity?
                when (msg.what) {
                    1 -> {
                        // The scan tick keeps raising progressValue each second until scanDone.
                        // The published total is capped at 99 and the count at 60, while the
                        // activity field keeps growing.
                        if (activity != null && !activity.viewModel.scanDone) {
                            val num = activity.progressValue + 1
                            activity.progressValue = num
                            LeadActivityGate.cleanTotal.value = if (num > 99) 99 else num
                            val countValue = activity.progressValue
                            LeadActivityGate.cleanCount.value = if (countValue > 60) 60 else countValue
                            sendEmptyMessageDelayed(1, 1000L)
                        }
                    }
                    2 -> {
                        // This is a separate one-second loop on displayedProgress that stops at
                        // cleanDone; the published index is capped at 99.
                        if (activity != null && !activity.viewModel.cleanDone) {
                            val num = activity.displayedProgress + 1
                            activity.displayedProgress = num
                            LeadActivityGate.cleanIndex.value = if (num > 99) 99 else num
                            sendEmptyMessageDelayed(2, 1000L)
                        }
                    }
                }
            }
            7 -> { // 悬浮窗授权轮询
                super.handleMessage(msg)
                val activity = target.get() as MainActivity?
                if (msg.what == 1 && activity != null) {
                    // This polls every second until overlay permission is granted. It then clears
                    // PendingOverlay.provider, starts the main activity with the given intent
                    // flags, and logs the new-user or regular completion event.
                    if (!Settings.canDrawOverlays(activity)) {
                        sendEmptyMessageDelayed(1, 1000L)
                    } else {
                        PendingOverlay.provider = null
                        try {
                            AppFacade.startMainActivity(335544320, activity)
                        } catch (e: Exception) {
                            // A failed launch is only reported, and the completion event below is
                            // still logged.
                            ErrorReporter.report(AppHelper.orEmpty("", ""), e)
                        }
                        if (EventTracker.isNewUser) {
                            EventTracker.logNewFlow("new_over_done")
                        } else {
                            EventTracker.logEvent("overlay", "over_done", false)
                        }
                    }
                }
            }
            else -> { // 其他权限授权轮询
                super.handleMessage(msg)
                val activity = target.get() as PermissionRequestBaseActivity?
                when (msg.what) {
                    // what 1 polls write-settings permission and what 2 polls notification policy
                    // access. Each retries every second until granted and then calls
                    // openTargetScreen.
                    1 -> {
                        if (activity != null) {
                            if (!Settings.System.canWrite(activity)) {
                                sendEmptyMessageDelayed(1, 1000L)
                            } else {
                                activity.openTargetScreen()
                            }
                        }
                    }
                    2 -> {
                        if (activity != null) {
                            if (!AppUtils.isNotificationPolicyAccessGranted(activity)) {
                                sendEmptyMessageDelayed(2, 1000L)
                            } else {
                                activity.openTargetScreen()
                            }
                        }
                    }
                    9 -> {
                        if (activity != null) {
                            val permissionType = activity.permissionType
                            if (permissionType != null) {
                                // 0 is PackageManager.PERMISSION_GRANTED. If permissionType is
                                // null, this loop stops without opening the target screen.
                                if (activity.checkSelfPermission(permissionType) == 0) {
                                    val permissionTypeValue = activity.permissionType
                                    if (permissionTypeValue != null) {
                                        // Each hash case is confirmed by an equals check before
                                        // its allow-done event is logged. A permission that
                                        // matches no case logs nothing but still opens the target
                                        // screen.
                                        when (permissionTypeValue.hashCode()) {
                                            -798669607 -> {
                                                if (permissionTypeValue == AppHelper.orEmpty("", "")) {
                                                    EventTracker.logNearAllowDone(activity.source, AppHelper.orEmpty("", ""))
                                                }
                                            }
                                            175802396 -> {
                                                if (permissionTypeValue == AppHelper.orEmpty("", "")) {
                                                    EventTracker.logStorageAllowDone(activity.source, AppHelper.orEmpty("", ""))
                                                }
                                            }
                                            1365911975 -> {
                                                if (permissionTypeValue == AppHelper.orEmpty("", "")) {
                                                    EventTracker.logStorageAllowDone(activity.source, AppHelper.orEmpty("", ""))
                                                }
                                            }
                                            1831139720 -> {
                                                if (permissionTypeValue == AppHelper.orEmpty("", "")) {
                                                    EventTracker.logEvent(
                                                        "microphone",
                                                        "micro_allow_done_" + AppHelper.orEmpty("", ""),
                                                        false
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    activity.openTargetScreen()
                                } else {
                                    // A denied permission is checked again every second for as
                                    // long as the activity is reachable.
                                    sendEmptyMessageDelayed(9, 1000L)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
