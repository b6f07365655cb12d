package app.util

/** What follows an animation: it started, ended, or was cancelled. */
interface Resettable {
    fun onStart()

    fun onEnd()

    fun onCancel()
}
