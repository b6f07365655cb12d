package gesture

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.ui.SheetStateHandler

/**
 * Touch handling of one media tile: its gesture detector reads the touches while [enabled], and
 * [listener] gets the tile's actions for [item].
 */
class GestureHolder : View.OnTouchListener {
    var item: Any? = null
    var enabled: Boolean = false
    var view: View? = null
    var listener: SheetStateHandler? = null
    var detector: GestureDetector? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!enabled) return false
        return detector?.onTouchEvent(event) ?: false
    }
}
