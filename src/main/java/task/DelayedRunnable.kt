package task

import app.dialog2.BrightnessDialog

/** Work posted to run a little later; [kind] selects it. */
class DelayedRunnable(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The brightness mode changed: show the level the system now uses.
            4 -> (target as BrightnessDialog).syncProgress()
        }
    }
}
