package logger

import logging.logBeta

/** Log of the start-up steps (consent, remote config). */
class AppLogger {
    fun log(msg: String) {
        logBeta(msg)
    }

    fun logError(e: Throwable) {
        logBeta("error: $e")
    }

    companion object {
        private val instance = AppLogger()

        @JvmStatic
        fun getInstance(): AppLogger = instance
    }
}
