package app.popup

import android.os.CountDownTimer

/**
 * One-shot: after 3 seconds it takes the text window off the screen again.
 */
class TextWindowTimer(private val window: FloatingTextWindow) : CountDownTimer(3000L, 3000L) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        window.removeViewSafely()
    }
}
