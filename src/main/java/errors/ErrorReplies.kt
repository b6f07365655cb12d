package errors

import android.util.Log

/** The error answer of a Flutter channel message: the error's class, its message and its stack trace. */
object ErrorReplies {
    @JvmStatic
    fun replyErrorInfo(error: Throwable): List<Any?> =
        arrayListOf(error.javaClass.simpleName, error.toString(), "Cause: ${error.cause}, Stacktrace: ${Log.getStackTraceString(error)}")
}
