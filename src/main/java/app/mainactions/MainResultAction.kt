package app.mainactions

import app.util7.PermissionState
import touch.assistivetouch.easytouch.main.MainActivity

class MainResultAction(val activity: MainActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                obj as Boolean
                activity.finish()
            }
            1 -> {
                val result = obj as PermissionState?
                activity.updatePermissionState(result)
                val granted = result != null && result.status == 2 && (result.contains(1) == true || result.contains(0) == true)
                if (granted == true) {
                    activity.onPermissionGranted()
                } else {
                    activity.onPermissionMissing()
                }
            }
            else -> {
                val it = obj as Boolean
                if (it == true) {
                    val permissionDeniedDialog = activity.permissionDeniedDialog
                    if (permissionDeniedDialog != null) {
                        permissionDeniedDialog.dismiss()
                    }
                }
            }
        }
        return Unit
    }
}
