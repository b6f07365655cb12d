package app.startup

import android.view.View
import app.dispatch2.CallbackAdapter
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
                    val self = (callback as CallbackAdapter).target as LanguageSelectActivity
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
