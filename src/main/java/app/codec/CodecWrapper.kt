package app.codec

import app.popup.ScreenRecordTimerListener

/**
 * Holds what the countdown overlay's skip button needs: the window manager, the timer view
 * and the service that starts recording (read back by ActionDispatcher kind 18).
 */
class CodecWrapper(
    val windowManager: Any?,
    val timerView: Any?,
    val service: Any?,
    val kind: Int
) : ScreenRecordTimerListener {
    /** A started media codec, as AppFacade's codec factory hands it back. */
    constructor(codec: android.media.MediaCodec) : this(codec, null, null, 0)

    // The same three values under the names the rate and update dialogs read them by
    val first: Any?
        get() = windowManager
    val second: Any?
        get() = timerView
    val third: Any?
        get() = service
    val activity: Any?
        get() = windowManager
    val callback: Any?
        get() = timerView
    val resource: Any?
        get() = service
}
