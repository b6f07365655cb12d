/*
 * Bundles the settings activity, a shared selection reference, the current value and a tag for a
 * choice dialog.
 */
package screenrecorder.ui

import kotlin.jvm.internal.Ref
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity

class ChoiceHolder(
    val activity: ScreenRecorderSettingActivity,
    val selection: Ref.ObjectRef<Any?>,
    val value: String,
    val tag: Int,
)
