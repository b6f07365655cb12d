package crash

import android.util.Log

/** Reports errors that the app caught. */
object CrashReporter {
    @JvmStatic
    fun getInstance(): CrashReporter = this

    @JvmStatic
    fun report(error: Throwable) {
        Log.e("CrashReporter", "caught", error)
    }
}
