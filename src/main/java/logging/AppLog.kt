package logging

/** The app's debug log under the names AppFacade calls. */
object AppLog {
    fun print(msg: String) = logBeta(msg)

    fun log(tag: String, msg: String) = logging.log(tag, msg)
}
