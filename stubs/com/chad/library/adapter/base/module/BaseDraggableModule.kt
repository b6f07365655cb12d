// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base), which no registry serves here:
// the drag module, with only the touch hook that app.tooltip.PopupTouchListener (kind 1) calls:
// a press on an item's drag handle starts dragging that item.
package com.chad.library.adapter.base.module

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

open class BaseDraggableModule(
    @JvmField var itemTouchHelper: ItemTouchHelper?,
    @JvmField var recyclerView: RecyclerView?,
) {
    @JvmField
    var isDragEnabled = false

    @JvmField
    var isDragOnLongPressEnabled = true

    companion object {
        /** The drag handle's touch listener: starts the drag on a press unless long press does it. */
        @JvmStatic
        fun a(module: BaseDraggableModule, view: View?, event: MotionEvent?): Boolean {
            if (event?.action != MotionEvent.ACTION_DOWN || module.isDragOnLongPressEnabled || !module.isDragEnabled) {
                return false
            }
            val holder = view?.let { module.recyclerView?.findContainingViewHolder(it) } ?: return false
            module.itemTouchHelper?.startDrag(holder)
            return false
        }
    }
}
