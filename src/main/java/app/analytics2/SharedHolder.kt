package app.analytics2

/** The user's attribution as last reported: the classified referrer type, the referrer and the report's source. */
class SharedHolder {
    var type: Int = -1
    var referrer: String = ""
    var source: Int = 0

    fun update(type: Int, referrer: String, source: Int) {
        synchronized(this) {
            this.type = type
            this.referrer = referrer
            this.source = source
        }
    }
}
