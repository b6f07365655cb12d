package app.prefs

/** Whether a preview page was shown in this run. */
object PreviewFlags {
    @JvmField
    var shown: Boolean = false
}
