// Stand-in for the Crashlytics logger (Crashlytics is not served here): a message goes to the Android log.
package logging

import android.util.Log

object FirebaseLogger {
    @JvmStatic
    fun getInstance(): FirebaseLogger = this

    @JvmStatic
    fun log(message: String) {
        Log.i("FirebaseLogger", message)
    }
}
