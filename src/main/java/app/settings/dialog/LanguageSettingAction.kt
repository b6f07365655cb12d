/*
 * Handles the cancel and submit buttons of the language dialog. Id 0 only dismisses it. Any other
 * id takes the chosen language from the dialog listener, logs whether it differs from the stored
 * one and stores it. It then tears down the running UI: activities in other tasks, the keep-alive
 * service and the old main activity are finished, and the recording notification text is reloaded.
 * Finally the main activity is started with clear-top and new-task flags, and the settings screen
 * closes.
 */
package app.settings.dialog

import android.content.Intent
import ads.AdManagerHolder
import ads.AdManagerHost
import app.analytics.EventTracker
import app.coroutine.CoroutineLauncher
import app.dispatch.AppUtils as DispatchAppUtils
import app.keepalive.KeepAliveManager
import app.util7.AppUtils
import app.overlay.RecordNotificationPoster
import app.receiver.ScreenRecordState
import app.text.AppHelper
import app.ui.listeners.MultiCallbackHolder
import app.util5.AndroidUtils
import app.core2.AppFacade
import logging.logBeta
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.main.MainActivity
import touch.assistivetouch.easytouch.setting.SettingActivity
import java.util.Objects

internal class LanguageSettingAction(
    private val dialog: TopMarginDialog,
    private val actionId: Int
) : Function0<Unit> {

    override fun invoke() {
        when (actionId) {
            0 -> dialog.dismiss()
            else -> {
                dialog.listener?.let {
                    val activity = it.activity as SettingActivity
                    // The old language is read before the new one is stored, so the click event
                    // ends in "1" when the choice changed and "0" when it matches.
                    val oldLanguage = AndroidUtils.getStoredLanguage(activity)
                    val newLanguage = it.selection.element as String
                    EventTracker.logSettings(
                        "set_lan_click_" + (if (oldLanguage != AppUtils.getLanguageByKey(
                                newLanguage
                            )
                        ) "1" else "0")
                    )
                    activity.headerText?.text = newLanguage
                    // The follow-system entry stores null, and any other entry stores the language
                    // mapped from its display key.
                    AndroidUtils.setStoredLanguage(
                        activity,
                        if (Objects.equals(
                                activity.getString(R.string.follow_system), newLanguage
                            )
                        ) null else AppUtils.getLanguageByKey(newLanguage)
                    )
                    KeepAliveManager.getInstance().saveLastCheckTime(activity, 0L)
                    (MultiCallbackHolder.getInstance().target as List<android.app.Activity>).toList().forEach { act ->
                        if (act.taskId != activity.taskId) {
                            act.finishAndRemoveTask()
                        }
                    }
                    DispatchAppUtils.keepAliveService?.also { it.stopSelf() }
                    // A running recording service gets its context rewrapped with the new locale.
                    // When it also has a notification and remote views, the title and time texts
                    // are reloaded and the notification is posted again.
                    ScreenRecordState.service?.let { service ->
                        with(AndroidUtils) { service.wrapContextWithLocale() }
                        service.notification?.also { _ ->
                            service.remoteViews?.also {
                                it.setTextViewText(
                                    R.id.title,
                                    service.getString(R.string.record_btn_1)
                                )
                                it.setTextViewText(R.id.time, service.getString(R.string.record_time))
                                CoroutineLauncher.launch(RecordNotificationPoster(service, null))
                            }
                        }
                    }
                    (MultiCallbackHolder.getInstance().target as List<android.app.Activity>).find {
                        it.javaClass == MainActivity::class.java
                    }?.also { mainActivity ->
                        (mainActivity as MainActivity).apply {
                            // These flags are set before the old main activity finishes, and its
                            // ad listener and ad host are released first.
                            skipAdCleanup = true
                            MainActivity.skipNextOpenAd = true
                            MainActivity.forceRestored = true
                            AdManagerHolder.provider.get(this).removeListener(adListener)
                            logBeta(
                                AppHelper.decode("", "")
                            )
                            AdManagerHost.provider.get(this).release(this)
                            this.finish()
                        }
                    }
                    AppFacade.startMainActivity(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, activity
                    )
                    activity.finish()
                }
                // Runs after every submit, even when no listener is attached.
                dialog.dismiss()
            }
        }
    }
}
