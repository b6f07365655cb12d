/*
 * Runs one of the RecoSoundDialog actions chosen by actionId: 0 dismisses, 1 confirms, and any
 * other value calls RecoSoundDialog.toggleSelected. Confirming saves the selected index and clears
 * boolE0 when the toggle is selected. If the dialog has a listener, it also publishes the change
 * through ScreenRecordService.isRunning and isPaused, then invokes the listener's action.
 */
package app.popup

import app.prefs.PreferenceStore
import app.overlay.ActionDispatcher
import app.analytics.EventTracker
import app.core2.AppFacade
import app.di.LeadActivityGate
import app.prefs.SettingsStore
import app.text.AppHelper
import app.dispatch.AppUtils
import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.permission.PermissionRequestActivity
import touch.assistivetouch.easytouch.services.KeepAliveService
import touch.assistivetouch.easytouch.services.ScreenRecordService

class MenuAction(val owner: RecoSoundDialog, val actionId: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (this.actionId) {
            0 -> {
                this.owner.dismiss()
            }
            1 -> {
                val idx = owner.selectedIndex
                owner.settings.setIntD0(idx)

                val isChecked = owner.toggleView?.isSelected ?: false
                if (isChecked) {
                    val settings = owner.settings
                    // A selected toggle clears boolE0 in memory and stores false under
                    // keyBooleanE, so the two stay in step.
                    settings.boolE0 = false
                    PreferenceStore.putBoolean(
                        settings.prefs,
                        SettingsStore.keyBooleanE,
                        false
                    )
                }

                val action = owner.listener
                if (action != null) {
                    val current = owner.selectedIndex
                    // isRunning is set to whether the index differs from initialIndex, and
                    // isPaused copies the toggle selection.
                    val isNonDefault = current != owner.initialIndex
                    val isToggleOn = owner.toggleView?.isSelected ?: false
                    ScreenRecordService.isRunning = isNonDefault
                    ScreenRecordService.isPaused = isToggleOn

                    // A non-zero index needs a permission. When it is missing, the permission
                    // request starts, the dialog closes and the listener's action is not invoked.
                    if (current != 0) {
                        val permission = AppHelper.decodeString("", "")
                        if (!AppUtils.hasPermission(action.service as KeepAliveService, permission)) {
                            val pendingIntent = PermissionRequestActivity.isCreated
                            AppFacade.startPermissionRequest(
                                action.service as KeepAliveService,
                                AppHelper.decodeString("", ""),
                                type = 1,
                                resource = AppHelper.decodeString("", ""),
                                tips = true, isAgain = false
                            )
                            owner.dismiss()
                            return
                        }
                    }

                    // Logging passes null for any setting that did not change; an index changed to
                    // 2 with the toggle off logs (2, null).
                    if (ScreenRecordService.isRunning || ScreenRecordService.isPaused) {
                        LeadActivityGate.rateStateB.postValue(true)
                        val eventHandler = EventTracker.newUserSp
                        EventTracker.logRecoSoundOkSwitch(
                            if (ScreenRecordService.isRunning) current else null,
                            if (ScreenRecordService.isPaused) isToggleOn else null
                        )
                    }
                    (action.action as ActionDispatcher).invoke()
                }
                // Runs with or without a listener, so confirming always closes the dialog; the
                // permission path dismisses and returns on its own.
                owner.dismiss()
            }
            2 -> {
                RecoSoundDialog.toggleSelected(this.owner)
            }
            else -> {
                RecoSoundDialog.toggleSelected(this.owner)
            }
        }
    }
}
