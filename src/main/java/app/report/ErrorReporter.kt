package app.report

import android.util.Log

/**
 * Reports a caught exception under a short tag. The app only logs it; no crash service is
 * reached from here.
 */
object ErrorReporter {

    @JvmStatic
    fun report(tag: String, error: Throwable) {
        Log.e(tag, error.message, error)
    }

    @JvmStatic
    fun reportException(tag: String, error: Throwable) = report(tag, error)
}
