// Stand-in for BaseRecyclerViewAdapterHelper 3 (com.chad.library.adapter.base), which no registry serves here:
// a small working replacement written from this app's callers, with only the members they use:
// a list adapter over `data` with one item layout, child-view clicks and footer views.
package com.chad.library.adapter.base

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    private val layoutResId: Int = 0,
    data: MutableList<T>? = null,
) : RecyclerView.Adapter<VH>() {

    var data: MutableList<T> = data ?: ArrayList()
        internal set

    lateinit var context: Context
        private set

    var recyclerView: RecyclerView? = null
        private set

    private var footerLayout: LinearLayout? = null
    private val childClickViewIds = LinkedHashSet<Int>()
    private var onItemChildClickListener: OnItemChildClickListener? = null

    protected abstract fun convert(holder: VH, item: T)

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        return createViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))
    }

    protected open fun getDefItemViewType(position: Int): Int = super.getItemViewType(position)

    @Suppress("UNCHECKED_CAST")
    protected open fun createViewHolder(view: View): VH = BaseViewHolder(view) as VH

    /** Binds child-view clicks of a new item holder. */
    protected open fun bindViewClickListener(holder: VH, viewType: Int) {
        for (id in childClickViewIds) {
            holder.itemView.findViewById<View>(id)?.setOnClickListener { view ->
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemChildClickListener?.onItemChildClick(this, view, position)
                }
            }
        }
    }

    override fun getItemCount(): Int = data.size + if (hasFooterLayout()) 1 else 0

    override fun getItemViewType(position: Int): Int {
        return if (position >= data.size) FOOTER_VIEW else getDefItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        context = parent.context
        if (viewType == FOOTER_VIEW) {
            val footer = footerLayout!!
            (footer.parent as? ViewGroup)?.removeView(footer)
            return createViewHolder(footer)
        }
        val holder = onCreateDefViewHolder(parent, viewType)
        bindViewClickListener(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == FOOTER_VIEW) return
        convert(holder, data[position])
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun getItem(position: Int): T = data[position]

    /** Replaces the items with a copy of [list] and redraws. */
    @SuppressLint("NotifyDataSetChanged")
    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (list != null) data.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun addChildClickViewIds(vararg viewIds: Int) {
        for (id in viewIds) childClickViewIds.add(id)
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    /** Adds [view] to the footer row below the items; returns its index in that row. */
    @JvmOverloads
    fun addFooterView(view: View, index: Int = -1, orientation: Int = LinearLayout.VERTICAL): Int {
        val footer = footerLayout ?: LinearLayout(view.context).also {
            it.orientation = orientation
            it.layoutParams = if (orientation == LinearLayout.VERTICAL) {
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            footerLayout = it
        }
        val at = if (index < 0 || index > footer.childCount) footer.childCount else index
        footer.addView(view, at)
        if (footer.childCount == 1) notifyItemInserted(data.size)
        return at
    }

    fun hasFooterLayout(): Boolean = (footerLayout?.childCount ?: 0) > 0

    companion object {
        const val FOOTER_VIEW = 0x10000555
    }
}
