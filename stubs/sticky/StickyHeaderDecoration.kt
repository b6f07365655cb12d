// Stand-in for the drag-to-select touch listener of a RecyclerView library that no registry serves
// here: a small working replacement written from this app's callers, with only the members they use.
// The media list starts a drag at a long-pressed item (app.cylelor.CyleLorObserver sets the fields
// with their shrunk names a, b, c, i, j and k); moving the finger selects or clears the items between
// the first one and the one under the finger, and near the top or bottom edge the list scrolls.
package sticky

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

class StickyHeaderDecoration : RecyclerView.OnItemTouchListener {
    // a: a drag is running; b: its first item; c: the item under the finger;
    // i and j: the range handled so far; k: what selects the items
    @JvmField var a = false
    @JvmField var b = RecyclerView.NO_POSITION
    @JvmField var c = RecyclerView.NO_POSITION
    @JvmField var i = RecyclerView.NO_POSITION
    @JvmField var j = RecyclerView.NO_POSITION
    @JvmField var k: StickyConfig? = null

    // Runs one step of the edge scroll (callbacks.StickyHeaderCallback)
    var callback: Runnable? = null
    var hotspotHeight = 0
    var autoScrollTop = true
    var autoScrollBottom = true
    var styleConfig: StickyConfig?
        get() = k
        set(value) {
            k = value
        }

    private var recyclerView: RecyclerView? = null
    private var scrollDistance = 0
    private var lastX = 0f
    private var lastY = 0f

    // Ends any drag and returns to the idle state
    fun refresh() {
        a = false
        b = RecyclerView.NO_POSITION
        c = RecyclerView.NO_POSITION
        i = RecyclerView.NO_POSITION
        j = RecyclerView.NO_POSITION
        scrollDistance = 0
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        recyclerView = rv
        return a && (rv.adapter?.itemCount ?: 0) > 0
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        if (!a) return
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                lastX = e.x
                lastY = e.y
                val speed = (rv.resources.displayMetrics.density * 16f).toInt()
                val distance = when {
                    autoScrollTop && hotspotHeight > 0 && e.y < hotspotHeight -> -speed
                    autoScrollBottom && hotspotHeight > 0 && e.y > rv.height - hotspotHeight -> speed
                    else -> 0
                }
                val wasScrolling = scrollDistance != 0
                scrollDistance = distance
                if (distance != 0 && !wasScrolling) {
                    callback?.let { rv.postOnAnimation(it) }
                }
                updateRange(rv, e.x, e.y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_UP -> refresh()
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }

    // One step of the edge scroll; it goes on while the finger stays near the edge
    fun scrollStep() {
        val rv = recyclerView ?: return
        if (!a || scrollDistance == 0) return
        rv.scrollBy(0, scrollDistance)
        updateRange(rv, lastX, lastY)
        callback?.let { rv.postOnAnimation(it) }
    }

    private fun updateRange(rv: RecyclerView, x: Float, y: Float) {
        val child = rv.findChildViewUnder(x, y) ?: return
        val position = rv.getChildAdapterPosition(child)
        if (position == RecyclerView.NO_POSITION || position == c || b == RecyclerView.NO_POSITION) return
        c = position
        val start = min(b, c)
        val end = max(b, c)
        val config = k
        if (config != null) {
            if (i == RecyclerView.NO_POSITION || j == RecyclerView.NO_POSITION) {
                config.onSelectChange(start, end, true)
            } else {
                if (start > i) config.onSelectChange(i, start - 1, false)
                else if (start < i) config.onSelectChange(start, i - 1, true)
                if (end > j) config.onSelectChange(j + 1, end, true)
                else if (end < j) config.onSelectChange(end + 1, j, false)
            }
        }
        i = start
        j = end
    }
}
