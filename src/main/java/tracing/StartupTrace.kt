package tracing

import logging.logBeta

/** Marks steps of the app's start in the log. */
object StartupTrace {
    fun mark(name: String) {
        logBeta("StartupTrace $name")
    }
}
