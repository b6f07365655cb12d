/*
 * Pushes gesture-controller state into one of three targets chosen by mode. Mode 0 stores the zoom
 * on an ImagePreviewFragment. Mode 1 fills holder.b from the state, inverts it into holder.c and
 * invalidates the layout. Any other mode fills holder.a and sets it as the GestureImageView's
 * image matrix.
 */
package app.preview

import com.alexvasilkov.gestures.GestureController
import com.alexvasilkov.gestures.views.GestureFrameLayout
import com.alexvasilkov.gestures.views.GestureImageView
import com.alexvasilkov.gestures.State

class GestureStateListener(val target: Any, val mode: Int) : GestureController.OnStateChangeListener {
    override fun onStateChanged(state: State) {
        when (mode) {
            0 -> (target as ImagePreviewFragment).zoom = state.zoom
            1 -> {
                val holder = target as GestureFrameLayout
                val matrix = holder.b
                state.get(matrix)
                matrix.invert(holder.c)
                holder.invalidate()
            }
            else -> {
                val holder = target as GestureImageView
                val matrix = holder.a
                state.get(matrix)
                holder.setImageMatrix(matrix)
            }
        }
    }

    /**
     * A reset is treated the same as a change to the new state.
     */
    override fun onStateReset(oldState: State, newState: State) = onStateChanged(newState)
}
