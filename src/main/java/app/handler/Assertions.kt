package app.handler

import android.os.Trace
import android.util.Log

/** Argument and state checks, warnings and trace sections of the media code. */
object Assertions {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }

    @JvmStatic
    fun checkState(expression: Boolean) {
        if (!expression) throw IllegalStateException()
    }

    @JvmStatic
    fun check(expression: Boolean) = checkState(expression)

    @JvmStatic
    fun <T> checkNotNull(reference: T?): T {
        if (reference == null) throw NullPointerException()
        return reference
    }

    /** A chunk that the reader skips: warns of it. */
    @JvmStatic
    fun checkPendingState() {
        Log.w("Assertions", "skipping an unknown chunk")
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun warn(message: String, throwable: Throwable?) {
        Log.w("Assertions", message, throwable)
    }

    @JvmStatic
    fun logWarning() {
        Log.w("Assertions", "unexpected value")
    }

    @JvmStatic
    fun logRelease() {
        Log.i("Assertions", "release")
    }

    @JvmStatic
    fun logError(tag: String, message: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }

    @JvmStatic
    fun beginSection(sectionName: String) = Trace.beginSection(sectionName)

    @JvmStatic
    fun endSection() = Trace.endSection()
}
