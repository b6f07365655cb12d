package app.listener

import app.startup.LanguageSelectListener
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity

// The language picker's answer to its tip popup: close the popup, save the language and go on
class SelectLanguageListener(val target: LanguageSelectActivity) : LanguageSelectListener {
    override fun onLanSelect() {
        target.selectLanPopup?.dismiss()
        target.saveLanguageAndNext()
    }
}
