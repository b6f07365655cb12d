package logging

/** Tagged log lines, discarded like those of log(). */
object Logger {
    fun log(tag: String, msg: String) {
        logging.log(tag, msg)
    }
}
