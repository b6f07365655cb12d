/*
 * Item decoration that gives every grid cell the same bottom gap, plus edge, inner or middle side
 * gaps by column; the span count comes from MyGridLayoutManager or GridLayoutManager.
 */
package widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import touch.assistivetouch.easytouch.views.MyGridLayoutManager

class GridSpacingDecoration(@JvmField val edgeSpacing: Int, @JvmField val middleSpacing: Int, @JvmField val innerSpacing: Int, @JvmField val bottomSpacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        var spanCount = 0
        if (parent.layoutManager is MyGridLayoutManager) {
            spanCount = (parent.layoutManager as MyGridLayoutManager).spanCount
        } else if (parent.layoutManager is GridLayoutManager) {
            spanCount = (parent.layoutManager as GridLayoutManager).spanCount
        }
        val viewHolder = parent.getChildViewHolder(view)
        val adapterPosition = viewHolder?.absoluteAdapterPosition ?: -1
        outRect.bottom = bottomSpacing
        // Columns are counted from adapter position 1.
        val index = adapterPosition - 1
        // With 3 spans, position 4 gives column 0, so left is edgeSpacing and right innerSpacing;
        // position 3 gives column 2, so those two swap. Position 0 gives column -1, since the
        // remainder keeps the sign, and gets middleSpacing. With spanCount 0 the remainder throws
        // ArithmeticException.
        val column = index % spanCount
        if (column == 0) {
            outRect.left = edgeSpacing
            outRect.right = innerSpacing
        } else if (column == spanCount - 1) {
            outRect.left = innerSpacing
            outRect.right = edgeSpacing
        } else {
            outRect.right = middleSpacing
            outRect.left = middleSpacing
        }
    }
}
