package app.callback

import app.permission.ui.TrackerListener
import touch.assistivetouch.easytouch.setting.permission.PermissionControlActivity

/**
 * Closing of a guide opened from a screen. Kind 3: the keep-alive guide of the permission control
 * screen; once it is closed for good (not handed over to its detail sheet) the screen drops it.
 */
class ActivityActionCallback(val activity: PermissionControlActivity, val kind: Int) : TrackerListener {

    override fun onDismissed(suppressed: Boolean) {
        if (!suppressed) {
            activity.permissionChecker = null
        }
    }
}
