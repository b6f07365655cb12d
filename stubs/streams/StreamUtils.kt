// Stand-in for the Crashlytics stream helpers (Crashlytics is not served here): read a stream as text, close one.
package streams

import android.util.Log
import java.io.Closeable
import java.io.InputStream

object StreamUtils {
    @JvmStatic
    fun streamToString(stream: InputStream): String = stream.bufferedReader().readText()

    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        try {
            closeable?.close()
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
