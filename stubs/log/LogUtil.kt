/* Stand-in for the keep-alive permission SDK's logger (the SDK is not served): writes to logcat. */
package log

import android.util.Log

object LogUtil {
    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
