package http

import java.util.regex.Pattern

/** The parts of an HTTP date, as AppUtils.parseHttpDate matches them token by token. */
object WindowCallbackHelper {
    @JvmField
    val yearPattern: Pattern = Pattern.compile("(\\d{2,4})[^\\d]*")

    /** The months in order, four characters each after the "(?i)(" prefix, so that index / 4 is the month from 1. */
    @JvmField
    val monthPattern: Pattern = Pattern.compile("(?i)(jan|feb|mar|apr|may|jun|jul|aug|sep|oct|nov|dec).*")

    @JvmField
    val dayPattern: Pattern = Pattern.compile("(\\d{1,2})[^\\d]*")

    @JvmField
    val timePattern: Pattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})[^\\d]*")
}
