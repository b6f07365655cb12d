package app.overlay2

/** Shows one popup at a time in [container]; [current] is the popup showing, null when none. */
class PopupController(@JvmField val container: PopupContainer) {
    @JvmField
    var current: Any? = null
}

/** The frame that popups show in; state 1 is idle, [reset] clears what the last popup left. */
class PopupContainer {
    var state = 0
        private set

    fun setState(state: Int) {
        this.state = state
    }

    fun reset() {
        state = 0
    }
}
