package app.util4

import screenrecord.ScreenRecorder

/** The screen recorder that a record command addresses. */
object Recorder {
    @JvmStatic
    fun prepare(): ScreenRecorder = ScreenRecorder
}
