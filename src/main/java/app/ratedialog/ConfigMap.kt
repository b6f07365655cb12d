package app.ratedialog

/** Where the rating flow sent the user ("TO_GOOGLE_PLAY"), so that its return can be told apart. */
object ConfigMap {
    @JvmField
    val eventFlags: LinkedHashMap<String, Boolean> = linkedMapOf("TO_GOOGLE_PLAY" to false)

    /** The same flags, as the activity tracker resets them. */
    var configs: Map<String, Boolean>
        get() = eventFlags
        set(value) {
            eventFlags.clear()
            eventFlags.putAll(value)
        }
}
