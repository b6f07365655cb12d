package gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Gestures of a media tile: a tap opens the item (action 2), a long press flips its selection
 * (action 1).
 */
class GestureListener(private val holder: GestureHolder, private val context: Context) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean = true

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        holder.listener?.onItemAction(2, holder.item)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        holder.listener?.onItemAction(1, holder.item)
    }
}
