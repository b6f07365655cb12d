package softinput

import android.graphics.Rect
import android.view.ViewTreeObserver
import dev.bravavia.feedback.util.SoftInputUtil

// Watches the window's visible frame: when its bottom moves (the keyboard opens or closes) the
// util's callback gets the new visible bottom, in window coordinates, and whether the keyboard shows.
class KeyboardLayoutListener(val util: SoftInputUtil) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val root = util.rootView ?: return
        val frame = Rect()
        root.getWindowVisibleDisplayFrame(frame)
        val covered = root.rootView.height - frame.bottom
        val visible = covered > root.rootView.height / 5
        if (covered != util.keyboardHeight || visible != util.keyboardVisible) {
            util.keyboardHeight = covered
            util.keyboardVisible = visible
            util.callback?.onSoftInputChanged(frame.bottom, visible)
        }
    }
}
