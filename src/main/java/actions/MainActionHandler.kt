package actions

// What a rate dialog reports its answer to: the screen it opened on, the rating counter, the place
// that asked (resource) and the caller's callback; kind tells the askers apart.
class MainActionHandler(
    val activity: Any?,
    val counter: Any?,
    val resource: Any?,
    val callback: Any?,
    val kind: Int
)
