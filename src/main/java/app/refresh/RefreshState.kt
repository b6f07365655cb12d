package app.refresh

/** A refresh that is [loading] or not, and the value it last got. */
class RefreshState(@JvmField val kind: Int) {
    @JvmField
    var loading = false

    @JvmField
    var value = 0

    fun update(value: Int) {
        this.value = value
    }

    companion object {
        /** When a refresh last succeeded (ms since the epoch). */
        @JvmField
        var lastSuccessTime = 0L
    }
}
