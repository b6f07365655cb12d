/*
 * Zero-argument function object that returns the given LanguageSelectActivity's default ViewModel
 * provider factory each time it is invoked.
 */
package app.startup

import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity

class ActivityFactoryProvider(val activity: LanguageSelectActivity) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val self = activity
        return self.defaultViewModelProviderFactory
    }
}
