package screenrecorder.ui

import app.analytics.EventTracker
import app.core2.AppFacade
import app.dispatch.PermissionHelper
import app.prefs.PreferenceStore
import app.recorder.RecorderOptions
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
                    val activity = holder.receiverOrSet as ScreenRecorderSettingActivity
                    activity.timeText?.text = RecorderOptions.recordingStateLabel(activity.recordingState, activity)
                    activity.viewModel.recorderSettings.saveRecordingState(activity.recordingState)
                    val checked = holder.queue as Ref.BooleanRef
                    val enabled = checked.element
                    val settings = activity.viewModel.recorderSettings
                    settings.toggleEnabled = enabled
                    PreferenceStore.putBoolean(settings.preferences, SettingsStore.TOGGLE_ENABLED_KEY, enabled)
                    val state = activity.recordingState
                    val saved = activity.lastSavedValue
                    activity.shouldSaveCount = saved == null || state != saved.toInt()
                    activity.shouldSaveEnabled = checked.element != holder.paused
                    // a non-zero state needs a permission before it can be applied
                    if (activity.recordingState != 0 && !PermissionHelper.hasPermission(
                            activity,
                            AppHelper.decodeString("", "")
                        )
                    ) {
                        activity.awaitingResult = true
                        AppFacade.startPermissionRequest(
                            activity,
                            AppHelper.decodeString("", ""),
                            false,
                            0,
                            0,
                            0,
                            1,
                            AppHelper.decodeString("", ""),
                            false,
                            false
                        )
                    } else {
                        val countChanged = activity.shouldSaveCount
                        if (countChanged || activity.shouldSaveEnabled) {
                            EventTracker.logRecoSoundSwitch(
                                if (countChanged) activity.recordingState else null,
                                if (activity.shouldSaveEnabled) checked.element else null
                            )
                        }
                    }
                }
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
