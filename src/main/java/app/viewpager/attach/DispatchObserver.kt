package app.viewpager.attach

import androidx.recyclerview.widget.RecyclerView
import app.overlay.ActionDispatcher

/** Runs [handle] (the indicator's redraw) whenever the pager's pages change; [kind] 0 or 1 as attached. */
class DispatchObserver(val handle: ActionDispatcher, val kind: Int) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        handle.invoke()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        handle.invoke()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        handle.invoke()
    }
}
