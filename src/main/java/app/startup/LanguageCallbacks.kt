package app.startup

// What the language page runs when the Flutter side has taken its page events (created, resumed).
// The page needs nothing back, so both only mark that the answer came.
object LanguageCallbacks {
    var created = false
    var resumed = false

    val onCreateCallback: () -> Unit = { created = true }
    val onResumeCallback: () -> Unit = { resumed = true }
}
