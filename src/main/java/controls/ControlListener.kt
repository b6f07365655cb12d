package controls

/** Pauses and releases what a controller runs; the menu panel closes on both. */
interface ControlListener {
    fun pause()

    fun release()
}
