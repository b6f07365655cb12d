/*
 * Carries out one button of RecorderOptionsDialog, chosen by kind: 0 closes, 1 confirms, and 2 or
 * any other kind flips the toggle. Confirm copies the activity's pending recording state and the
 * holder's toggle flag into the recorder settings and preferences. It then works out which of the
 * two changed and either starts a permission request or logs the change. Finally it closes the
 * dialog.
 */
package screenrecorder.ui

import app.analytics.EventTracker
import app.core2.AppFacade
import app.dispatch.AppUtils
import app.prefs.PreferenceStore
import app.utils.ScreenUtils
import app.prefs.SettingsStore
import app.text.AppHelper
import kotlin.jvm.internal.Ref
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity

class RecorderSettingAction(
    val dialog: RecorderOptionsDialog,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }

            1 -> {
                val holder = dialog.settingsHolder
                if (holder != null) {
                    val activity = holder.mapsItems as ScreenRecorderSettingActivity
                    activity.elapsedTimeText?.text = ScreenUtils.getTypeLabel(activity.recordingState, activity)
                    activity.viewModel.recorderSettings.setIntD0(activity.recordingState)
                    val checked = holder.pending as Ref.BooleanRef
                    val enabled = checked.element
                    val settings = activity.viewModel.recorderSettings
                    settings.boolE0 = enabled
                    PreferenceStore.putBoolean(settings.prefs, SettingsStore.keyBooleanE, enabled)
                    val state = activity.recordingState
                    val saved = activity.lastSavedValue
                    // True when no value was saved before or the state differs from it. For
                    // example, saved 2 and state 3 gives true, while saved 2 and state 2 gives
                    // false.
                    activity.shouldSaveCount = saved == null || state != saved.toInt()
                    // The toggle counts as changed when its pending value differs from the
                    // holder's isPaused value.
                    activity.shouldSaveEnabled = checked.element != holder.isPaused
                    // a non-zero state needs a permission before it can be applied
                    if (activity.recordingState != 0 && !AppUtils.hasPermission(
                            activity,
                            AppHelper.decodeString("", "")
                        )
                    ) {
                        // Marks the activity as waiting for the permission outcome; no change
                        // event is logged on this path.
                        activity.awaitingResult = true
                        AppFacade.startPermissionRequest(
                            activity,
                            AppHelper.decodeString("", ""),
                            fromApplication = false,
                            flags = 0,
                            forceFlags = 0,
                            timeout = 0,
                            type = 1,
                            resource = AppHelper.decodeString("", ""),
                            tips = false,
                            isAgain = false
                        )
                    } else {
                        // Each argument is null when its setting did not change, so only changed
                        // values reach the event. If neither changed, nothing is logged.
                        val countChanged = activity.shouldSaveCount
                        if (countChanged || activity.shouldSaveEnabled) {
                            EventTracker.logRecoSoundSwitch(
                                if (countChanged) activity.recordingState else null,
                                if (activity.shouldSaveEnabled) checked.element else null
                            )
                        }
                    }
                }
                // Runs whether or not a holder exists, and comes only after the values above have
                // been saved.
                dialog.dismiss()
            }

            2 -> {
                RecorderOptionsDialog.toggleSelected(dialog)
            }

            else -> {
                RecorderOptionsDialog.toggleSelected(dialog)
            }
        }
    }
}
