package tasks

import touch.assistivetouch.easytouch.folating.FloatingFuncSeekBar

/** Posted when a drag of a FloatingFuncSeekBar ends: lets outside progress updates through again. */
class DelayedRunnable(val seekBar: FloatingFuncSeekBar, val kind: Int) : Runnable {

    override fun run() {
        seekBar.blockProgress = false
    }
}
