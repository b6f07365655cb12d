package app.mainactions

import app.permission.ui.TrackerListener
import touch.assistivetouch.easytouch.main.MainActivity

// Hands a home-screen dialog the main screen and the action to run once the dialog is done with;
// as the keep-alive guide's listener it frees the screen's guide slot and, unless the guide only
// handed over to another sheet, runs the action.
class MainActivityHolder(val activity: MainActivity, val action: (() -> Unit)?) : TrackerListener {

    override fun onDismissed(suppressed: Boolean) {
        activity.permissionGuideDialog = null
        if (!suppressed) {
            action?.invoke()
        }
    }
}
