package result

/** Hears the user quit a screen. */
interface ResultHandler {
    fun onQuit()
}
