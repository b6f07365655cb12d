package app.ui

/** Something that TaskRunnable asks to refresh itself. */
interface Refreshable {
    fun refresh()
}
