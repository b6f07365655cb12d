package logtext

import app.ads3.AdLog
import logging.log

/** Log lines of the ad framework. */
object LogText {
    /** Logs a flag under the given prefix and tag and hands it back. */
    fun logFlag(prefix: String, tag: String, flag: Boolean): Boolean {
        log(tag, prefix + flag)
        return flag
    }

    /** The line of an ad log entry, from its parts, for the ad log given. */
    fun concat(first: String, name: String, text: String, value: Any?, adLog: AdLog): String =
        first + name + text + value

    /** Writes a line of three parts to the ad log under the tag. */
    fun logConcat(first: String, name: String, text: String, adLog: AdLog, tag: String) {
        adLog.log(tag, first + name + text)
    }

    fun format(first: String, name: String, text: String, value: Any?, adLog: AdLog): String =
        concat(first, name, text, value, adLog)

    fun logLine(first: String, name: String, text: String, adLog: AdLog, tag: String) =
        logConcat(first, name, text, adLog, tag)
}
