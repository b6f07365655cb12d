package core

import android.app.Activity

/** A full-screen ad ready to show over [Activity]; [callback] hears it close or fail. */
interface AdDialog {
    fun show(activity: Activity, callback: Any?)
}
