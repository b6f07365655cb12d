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
