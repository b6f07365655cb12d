package logging

/**
 * While false, writeLogLine returns before touching the file.
 */
var betaEnabled = false

fun logBeta(msg: String) {
    log("BetaTag", msg)
}

fun log(tag: String, msg: String) {
    // Messages are discarded.
}

/** The log above as the other files name it, with the consent state that was read last. */
object BetaLogKt {
    var consentState = 0

    fun log(tag: String, msg: String) = logging.log(tag, msg)
}
