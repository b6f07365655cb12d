// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base), which no registry serves here:
// the binder adapter, with only the row click hook that app.language.adapter.ItemClickListener (kind 3)
// calls: a click on a row is handed to the adapter's row click listener with the row's item.
package com.chad.library.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseBinderAdapter : BaseQuickAdapter<Any, BaseViewHolder>(0) {

    var onRowClick: ((BaseViewHolder, View, Any, Int) -> Unit)? = null

    companion object {
        @JvmStatic
        fun f(holder: BaseViewHolder, adapter: BaseBinderAdapter, view: View) {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                adapter.onRowClick?.invoke(holder, view, adapter.data[position], position)
            }
        }
    }
}
