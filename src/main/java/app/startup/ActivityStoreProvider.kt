/*
 * Zero-argument function object whose result depends on index. Index 0 saves the language, moves
 * on and returns Unit. Index 1 returns the activity's ViewModel store, and any other index returns
 * its default creation extras.
 */
package app.startup

import kotlin.jvm.internal.Lambda
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity

class ActivityStoreProvider(val activity: LanguageSelectActivity, val index: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        val self = activity
        return when (index) {
            0 -> {
                self.saveLanguageAndNext()
                Unit
            }
            1 -> self.viewModelStore
            else -> self.defaultViewModelCreationExtras
        }
    }
}
