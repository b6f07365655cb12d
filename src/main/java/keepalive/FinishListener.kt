package keepalive

import app.permission.ui.TrackerListener

// The keep-alive guide's listener as its holder screen names it: told when the guide closes (z: it
// only handed over to another sheet). It is the guide's TrackerListener call under another name.
interface FinishListener : TrackerListener {
    fun onFinishRequested(z: Boolean)

    override fun onDismissed(suppressed: Boolean) {
        onFinishRequested(suppressed)
    }
}
