// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base), which no registry serves here:
// a small working replacement written from this app's callers, with only the members they use.
package com.chad.library.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    fun <T : View> getView(viewId: Int): T {
        return getViewOrNull(viewId) ?: throw IllegalStateException("No view found with id $viewId")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getViewOrNull(viewId: Int): T? {
        val cached = views.get(viewId)
        if (cached != null) return cached as T
        val found = itemView.findViewById<T>(viewId)
        if (found != null) views.put(viewId, found)
        return found
    }
}
