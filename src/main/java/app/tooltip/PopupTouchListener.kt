/*
 * Shared touch listener whose mode picks both how target is cast and what a touch does. Mode 0
 * closes a SizedPopup, mode 1 hands the event to a BaseDraggableModule, and any other mode
 * debounces finger lifts on an InputHolder.
 */
package app.tooltip

import app.util2.InputHolder
import android.view.MotionEvent
import android.view.View
import com.chad.library.adapter.base.module.BaseDraggableModule

class PopupTouchListener(
    val target: Any,
    val mode: Int
) : View.OnTouchListener {

    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (mode) {
            0 -> {
                // Returning true consumes the touch, so any touch that reaches the interceptor
                // stops the pulse and closes the popup.
                val popup = target as SizedPopup
                popup.targetView.clearAnimation()
                popup.dismiss()
                return true
            }

            1 -> {
                val module = target as BaseDraggableModule
                return BaseDraggableModule.a(module, view, event)
            }

            else -> {
                val holder = target as InputHolder
                // Action 1 is MotionEvent.ACTION_UP, so only lifts count; null events and other
                // actions fall through to return false.
                if (event?.action == 1) {
                    val tt = System.currentTimeMillis() - holder.lastTime
                    // A lift 200 ms after the previous one keeps pending true; one 500 ms later,
                    // or with a clock that went backwards, clears it before handleTouch reads it.
                    if (tt !in 0L..300L) holder.pending = false
                    holder.handleTouch()
                    holder.pending = true
                    holder.lastTime = System.currentTimeMillis()
                }
                // False leaves the event unconsumed, so the view's own handling still runs.
                return false
            }
        }
    }
}
