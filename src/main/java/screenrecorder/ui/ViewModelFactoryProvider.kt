/*
 * Returns the settings activity's default ViewModelProvider.Factory, reading it from the activity
 * on every call.
 */
package screenrecorder.ui

import androidx.lifecycle.ViewModelProvider
import touch.assistivetouch.easytouch.setting.screenrecoder.ScreenRecorderSettingActivity

class ViewModelFactoryProvider(
    val activity: ScreenRecorderSettingActivity,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
