// Stand-in for the crash reporter's file helper (Firebase Crashlytics is not served here).
package common

import android.util.Log
import java.io.Closeable
import java.io.IOException

object SettingsWriter {
    /** Closes [closeable], logging [message] if that fails. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
