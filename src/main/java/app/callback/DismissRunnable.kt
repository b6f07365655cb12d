package app.callback

import confirm.ConfirmCallback
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

// Confirm callbacks selected by kind: 22 removes the media list's selected files
class DismissRunnable(val target: Any, val kind: Int) : ConfirmCallback {
    override fun executeClick() {
        when (kind) {
            22 -> CyleLorActivity.startRemoveSelected(target as CyleLorActivity)
        }
    }

    override fun onCancel() {
    }
}
