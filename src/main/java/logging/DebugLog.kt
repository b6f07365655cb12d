package logging

/** Debug log lines, discarded like those of logBeta. */
object DebugLog {
    fun log(msg: String) {
        logBeta(msg)
    }

    fun debug(tag: String, msg: String) {
        logging.log(tag, msg)
    }
}
