/*
 * Result callbacks for the main activity that take one untyped argument and cast it according to
 * kind. Kind 0 finishes the activity whatever Boolean arrives, kind 1 passes an AppUpdateInfo to
 * the activity, and other kinds dismiss the overlay dialog when the value is true.
 */
package app.mainactions

import com.google.android.play.core.appupdate.AppUpdateInfo
import touch.assistivetouch.easytouch.main.MainActivity

class MainResultAction(val activity: MainActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                obj as Boolean
                activity.finish()
            }
            1 -> {
                val result = obj as AppUpdateInfo?
                activity.handleUpdateInfo(result)
                // Play Core value 2 is UPDATE_AVAILABLE, and types 1 and 0 are IMMEDIATE and
                // FLEXIBLE; a null info, or no allowed type, leads to reportUpdateDone.
                val granted = result != null && result.updateAvailability() == 2 && (result.isUpdateTypeAllowed(1) || result.isUpdateTypeAllowed(0))
                if (granted == true) {
                    activity.showFingerView()
                } else {
                    activity.reportUpdateDone()
                }
            }
            else -> {
                val it = obj as Boolean
                if (it == true) {
                    val permissionDeniedDialog = activity.overlayDialog
                    if (permissionDeniedDialog != null) {
                        permissionDeniedDialog.dismiss()
                    }
                }
            }
        }
        return Unit
    }
}
