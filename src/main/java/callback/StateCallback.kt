package callback

import com.google.android.play.core.appupdate.AppUpdateInfo

/** Hears the app-update state that the store reported. */
interface StateCallback {
    fun onPermissionStateChanged(permissionState: AppUpdateInfo?)
}

/** The last app-update state that was reported. */
object StateHolder {
    @JvmField
    var lastState: AppUpdateInfo? = null
}
