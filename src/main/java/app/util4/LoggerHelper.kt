package app.util4

import logger.AppLogger

/** The start-up log as the consent kind of MultiHolder calls it. */
object LoggerHelper {
    @JvmStatic
    fun getInstance(): AppLogger = AppLogger.getInstance()

    @JvmStatic
    fun log(msg: String) = AppLogger.getInstance().log(msg)

    @JvmStatic
    fun logError(e: Throwable) = AppLogger.getInstance().logError(e)
}
