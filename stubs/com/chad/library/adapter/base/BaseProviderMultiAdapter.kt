// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base), which no registry serves here:
// a small working replacement written from this app's callers, with only the members they use:
// one item provider per view type builds and binds the rows.
package com.chad.library.adapter.base

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseProviderMultiAdapter<T> @JvmOverloads constructor(
    data: MutableList<T>? = null,
) : BaseQuickAdapter<T, BaseViewHolder>(0, data) {

    private val providers = SparseArray<BaseItemProvider<T>>()

    protected abstract fun getItemType(data: List<T>, position: Int): Int

    open fun addItemProvider(provider: BaseItemProvider<T>) {
        provider.setAdapter(this)
        providers.put(provider.itemViewType, provider)
    }

    fun getItemProvider(viewType: Int): BaseItemProvider<T>? = providers.get(viewType)

    override fun getDefItemViewType(position: Int): Int = getItemType(data, position)

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val provider = getItemProvider(viewType)
            ?: throw IllegalStateException("No item provider for view type $viewType")
        return provider.onCreateViewHolder(parent, viewType)
    }

    override fun bindViewClickListener(holder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(holder, viewType)
        val provider = getItemProvider(viewType) ?: return
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) provider.onClick(holder, view, data[position], position)
        }
        holder.itemView.setOnLongClickListener { view ->
            val position = holder.bindingAdapterPosition
            position != RecyclerView.NO_POSITION && provider.onLongClick(holder, view, data[position], position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: T) {
        getItemProvider(holder.itemViewType)?.convert(holder, item)
    }

    companion object {
        // A row click handed to the row's item provider (the hook that
        // app.language.adapter.ItemClickListener kind 4 calls)
        @JvmStatic
        fun e(holder: BaseViewHolder, adapter: BaseProviderMultiAdapter<*>, view: android.view.View) {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            @Suppress("UNCHECKED_CAST")
            val rows = adapter as BaseProviderMultiAdapter<Any?>
            rows.getItemProvider(holder.itemViewType)?.onClick(holder, view, rows.data[position], position)
        }
    }
}
