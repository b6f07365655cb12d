package app.callback

import selection.TypeSelectCallback
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity

/** Keeps the sound type picked in the recorder settings' sound dialog until the dialog is confirmed. */
class OptionSelectCallback(
    val activity: ScreenRecorderSettingActivity,
    val kind: Int
) : TypeSelectCallback {
    override fun onTypeSelected(value: Int) {
        activity.recordingState = value
    }
}
