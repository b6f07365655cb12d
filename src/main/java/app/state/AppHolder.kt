package app.state

import android.app.Application
import android.util.Log
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import touch.assistivetouch.easytouch.AppApplication

// Holds the last Play in-app update answer and asks Play for a new one.
object AppHolder {
    private const val TAG = "AppUpdate"

    @JvmField
    var updateInfo: AppUpdateInfo? = null

    val application: Application?
        get() = AppApplication.instance

    fun log(message: String) {
        Log.d(TAG, message)
    }

    // Asks Play for the update state; the callback gets null when the request fails.
    fun execute(application: Application, callback: (AppUpdateInfo?) -> Unit) {
        AppUpdateManagerFactory.create(application).appUpdateInfo
            .addOnSuccessListener { info ->
                updateInfo = info
                callback(info)
            }
            .addOnFailureListener { e ->
                log("update check failed: $e")
                callback(null)
            }
    }

    fun checkUpdate(application: Application, callback: (AppUpdateInfo?) -> Unit) {
        execute(application, callback)
    }

    // Installs an update that a flexible flow has finished downloading
    fun completeUpdate() {
        val app = application ?: return
        AppUpdateManagerFactory.create(app).completeUpdate()
    }
}
