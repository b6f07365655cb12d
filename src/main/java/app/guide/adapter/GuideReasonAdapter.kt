/*
 * Backs a RecyclerView in one of three modes, chosen by which constructor is used. Modes 0 and 1
 * treat items as ready-made Views and host each one in a full-size FrameLayout holder, detaching
 * the view from any earlier parent first. Mode 2 treats items as ReasonItem entries and inflates a
 * row that shows a label and a checked or unchecked icon. In mode 2 each bound row gets a
 * ReasonClickListener, and getSelectedItems collects the entries marked selected.
 */
package app.guide.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.dismiss.DismissRunnable
import app.guide.holder.GuideHolder
import app.guide.reason.ReasonClickListener
import app.guide.reason.ReasonItem
import app.guide.reason.ReasonViewHolder
import app.text.AppHelper
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.splash.guide.GuideActivity

class GuideReasonAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * mode decides how items and context are cast in every callback, so each constructor's
     * arguments must match what its mode expects.
     */
    val mode: Int
    val items: ArrayList<*>
    val context: Any?

    constructor(context: Context, items: ArrayList<*>) {
        this.mode = 0
        this.items = items
        this.context = context
    }

    constructor(items: ArrayList<*>, context: DismissRunnable) {
        this.mode = 2
        this.items = items
        this.context = context
    }

    constructor(context: GuideActivity, items: ArrayList<*>) {
        this.mode = 1
        this.items = items
        this.context = context
        AppHelper.decodeString("", "")
    }

    /**
     * Only valid when items hold ReasonItem entries, as in mode 2. Returns a new list in item
     * order, which is empty when none are selected.
     */
    fun getSelectedItems(): ArrayList<ReasonItem> {
        val selected = ArrayList<ReasonItem>()
        for (item in items as ArrayList<ReasonItem>) {
            if (item.selected) {
                selected.add(item)
            }
        }
        return selected
    }

    override fun getItemCount(): Int {
        // Every mode reports the full list size.
        return when (this.mode) {
            0 -> this.items.size
            1 -> this.items.size
            else -> this.items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val frameLayout = (holder as FrameHolder).itemView as? FrameLayout
                if (frameLayout != null) {
                    // A recycled holder may still host the view from another position, so it is
                    // cleared before the new view is attached.
                    if (frameLayout.getChildCount() > 0) {
                        frameLayout.removeAllViews()
                    }
                    val obj = this.items[position] as View
                    // A View can have only one parent, and addView would throw if the item were
                    // still attached to an earlier holder, so it is detached first.
                    if (obj.parent != null) {
                        (obj.parent as? ViewGroup)?.removeView(obj)
                    }
                    frameLayout.addView(obj)
                }
            }

            1 -> {
                val frameLayout = (holder as GuideHolder).itemView as? FrameLayout
                if (frameLayout != null) {
                    if (frameLayout.getChildCount() > 0) {
                        frameLayout.removeAllViews()
                    }
                    val obj = this.items[position] as View
                    if (obj.parent != null) {
                        (obj.parent as? ViewGroup)?.removeView(obj)
                    }
                    frameLayout.addView(obj)
                }
            }

            else -> {
                val holder = holder as ReasonViewHolder
                val item = this.items[position] as ReasonItem
                // reasonId is a string resource resolved through the label's own context; nothing
                // is set when the label is null.
                holder.label?.text = holder.label?.context?.getString(item.reasonId)
                bindReasonState(holder, item.selected)
                // A new listener is set on every bind so it refers to the current item and holder.
                holder.itemView.setOnClickListener(ReasonClickListener(item, this, holder, 0))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.mode) {
            0 -> {
                val frameLayout = FrameLayout(context as Context)
                // -1 is MATCH_PARENT for both width and height, so each hosted view fills the
                // RecyclerView.
                frameLayout.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                return FrameHolder(frameLayout)
            }
            1 -> {
                val layout = FrameLayout(context as GuideActivity)
                layout.setLayoutParams(ViewGroup.LayoutParams(-1, -1))
                AppHelper.decodeString("", "")
                return GuideHolder(layout)
            }
            else -> {
                // attachToRoot is false because RecyclerView attaches the row itself.
                val inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_reason, parent, false)
                val reasonViewHolder = ReasonViewHolder(inflate)
                reasonViewHolder.icon = inflate.findViewById<View>(R.id.iv_reason) as ImageView
                reasonViewHolder.label = inflate.findViewById<View>(R.id.tv_reason) as TextView
                return reasonViewHolder
            }
        }
    }

    companion object {
        @JvmStatic
        fun bindReasonState(holder: ReasonViewHolder, selected: Boolean) {
            if (selected) {
                holder.icon?.setImageResource(R.drawable.ic_gr_checked_small)
                holder.label?.context?.let { context ->
                    holder.label?.setTextColor(ContextCompat.getColor(context, R.color.uiplus_day_text_primary))
                }
            } else {
                holder.icon?.setImageResource(R.drawable.ic_gr_uncheck_small)
                holder.label?.context?.let { context ->
                    holder.label?.setTextColor(ContextCompat.getColor(context, R.color.uiplus_dark_text_secondary))
                }
            }
        }
    }
}
