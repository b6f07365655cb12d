/*
 * Click listener for a LanguageHighlightView whose action depends on kind. Kind 0 only dismisses
 * the owner. Any other kind passes the click to the LanguageSelectActivity behind the owner's
 * select listener.
 */
package app.startup

import android.view.View
import app.listener.SelectLanguageListener
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity

class ClickDispatcher(val owner: LanguageHighlightView, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                owner.dismiss()
            }
            else -> {
                val callback = owner.selectListener
                if (callback != null) {
                    // This runs only when a listener is set. The listener must be a
                    // SelectLanguageListener whose target is a LanguageSelectActivity, or the
                    // casts throw. The language popup is dismissed first, if there is one, and
                    // then the language is saved.
                    val self = (callback as SelectLanguageListener).target as LanguageSelectActivity
                    val popup = self.selectLanPopup
                    if (popup != null) {
                        popup.dismiss()
                    }
                    self.saveLanguageAndNext()
                }
            }
        }
    }
}
