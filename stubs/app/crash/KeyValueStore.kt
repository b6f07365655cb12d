/* Stand-in for the crash reporter's custom keys (Crashlytics is not served): the keys and values a report would carry, at most maxEntries of them. */
package app.crash

class KeyValueStore(val maxEntries: Int) {
    val entries: MutableMap<String, String> = HashMap()
}
