package util

import app.report.ErrorReporter
import touch.assistivetouch.easytouch.AppApplication

/** The application and error helpers under the names AppServices and CallbackRouter call them by. */
object AppUtils {
    @JvmStatic
    fun logError(tag: String, error: Throwable) = ErrorReporter.report(tag, error)

    @JvmStatic
    fun getApplication(): AppApplication? = AppApplication.instance

    /** The answer of a Flutter channel message that succeeded: its one value. */
    @JvmStatic
    fun replySingle(value: Any?): List<Any?> = arrayListOf(value)
}
