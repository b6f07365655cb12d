package app.util2

/**
 * Tap state of a view that tells single from double taps: PopupTouchListener (kind 2) stamps each
 * release, marks it [pending] when it follows the last one within 300 ms, and calls [handleTouch].
 */
abstract class InputHolder {
    @JvmField
    var lastTime = 0L

    @JvmField
    var pending = false

    abstract fun handleTouch()
}
