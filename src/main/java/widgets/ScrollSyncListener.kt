/*
 * Scroll listener that keeps a fast-scroll control in step with a RecyclerView, chosen by type: 0
 * expects a FastStickView target and any other value expects a FastScroller. The file-level
 * suppression lets the file compile against FastScroller members that are not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package widgets

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.FastScroller
import touch.assistivetouch.easytouch.views.FastStickView

class ScrollSyncListener(@JvmField val target: Any, @JvmField val type: Int) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (type) {
            0 -> {
                val fastScrollerView = target as FastStickView
                try {
                    // The pending hideRunnable is cancelled on every scroll callback before the
                    // dragging check, so it is cancelled even while dragging; any exception here
                    // is printed and swallowed.
                    FastStickView.getHandlerOf(fastScrollerView).removeCallbacks(fastScrollerView.hideRunnable)
                    if (fastScrollerView.isDragging) return
                    val yOffset = recyclerView.computeVerticalScrollOffset()
                    if (fastScrollerView.visibility == View.VISIBLE) {
                        FastStickView.updateVisibility(fastScrollerView, yOffset)
                    } else {
                        FastStickView.updateVisibility(fastScrollerView, yOffset)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                val xOffset = recyclerView.computeHorizontalScrollOffset()
                val yOffset = recyclerView.computeVerticalScrollOffset()
                val dragScrollBar = target as FastScroller

                // Recompute which scrollbars are needed and their thumb sizes and positions
                val rc = dragScrollBar.s
                val verticalScrollRange = rc.computeVerticalScrollRange()
                val hRange = dragScrollBar.r
                val minimumScrollBarSize = dragScrollBar.a
                // t is true only when verticalScrollRange exceeds r and r is at least a; u is set
                // the same way from the horizontal range, q and a.
                dragScrollBar.t = (verticalScrollRange - hRange) > 0 && hRange >= minimumScrollBarSize
                val horizontalScrollRange = rc.computeHorizontalScrollRange()
                val vRange = dragScrollBar.q
                dragScrollBar.u = (horizontalScrollRange - vRange) > 0 && vRange >= minimumScrollBarSize
                // When neither t nor u is set, l(0) is called only if v is not already 0;
                // otherwise l(1) is called only when v is 0 or 1.
                if (!dragScrollBar.t && !dragScrollBar.u) {
                    if (dragScrollBar.v != 0) {
                        dragScrollBar.l(0)
                    }
                } else {
                    if (dragScrollBar.t) {
                        // Example: hRange 500 and verticalScrollRange 2000 give k = min(500,
                        // 250000 / 2000) = 125; yOffset 300 then gives (300 + 250) * 500 / 2000 =
                        // 137.5, which is stored in l as 137.
                        val calculatedHeight = kotlin.math.min(hRange, (hRange * hRange) / verticalScrollRange)
                        dragScrollBar.k = calculatedHeight
                        val percentScrolled = (yOffset.toFloat() + (hRange.toFloat() / 2.0f)) * hRange / verticalScrollRange
                        dragScrollBar.l = percentScrolled.toInt()
                    }
                    if (dragScrollBar.u) {
                        // n and o follow the same formulas, using q, xOffset and
                        // horizontalScrollRange.
                        val calculatedWidth = kotlin.math.min(vRange, (vRange * vRange) / horizontalScrollRange)
                        dragScrollBar.n = calculatedWidth
                        val percentScrolled = (xOffset.toFloat() + (vRange.toFloat() / 2.0f)) * vRange / horizontalScrollRange
                        dragScrollBar.o = percentScrolled.toInt()
                    }
                    if (dragScrollBar.v == 0 || dragScrollBar.v == 1) {
                        dragScrollBar.l(1)
                    }
                }
            }
        }
    }
}
