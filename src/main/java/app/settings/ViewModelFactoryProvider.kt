/*
 * A zero-argument function that, on each call, returns the activity's default ViewModel provider
 * factory.
 */
package app.settings

import kotlin.jvm.internal.Lambda

import touch.assistivetouch.easytouch.setting.SettingActivity

class ViewModelFactoryProvider(val settingActivity: SettingActivity) : Function0<Any?>, Lambda<Any?>(0) {

    override fun invoke(): Any {
        return settingActivity.defaultViewModelProviderFactory
    }
}
