package app.util

/** An event that is handed to each listener of a set. */
interface ListenerEvent {
    fun invoke(listener: Any?)
}
