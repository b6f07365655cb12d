/*
 * Shows ItemModel entries as icon rows, footer rows or space rows, choosing grid or list layouts
 * from the item count. setItems replaces the whole list, getItemViewType maps each model's
 * viewType to one of three holder kinds, and the create and bind methods build and fill the
 * matching holder. Clicks on icon and footer rows pass their position to the optional
 * DismissRunnable.
 */
package app.items

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import quicksettings.FooterViewHolder
import quicksettings.FooterViewHolder2
import app.dismiss.DismissRunnable
import model.ItemModel
import app.dialog.setOnClickAction
import touch.assistivetouch.easytouch.R

class ItemAdapter(
    private val fragment: FragmentActivity,
    private val showFooter: Boolean,
    private val listener: DismissRunnable?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<ItemModel>()

    /**
     * The entries are copied into the adapter's own list, so later changes to itemList stay unseen
     * until the next call, and every row is redrawn.
     */
    fun setItems(itemList: ArrayList<ItemModel>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * A model viewType of -1 gives footer type 2, -2 gives space type 3, and any other value gives
     * icon type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].viewType()) {
            -1 -> 2
            -2 -> 3
            else -> 1
        }
    }

    /**
     * Every holder is marked non-recyclable. The layout depends on the total count, not the
     * position: with 10 items every row uses a grid layout, with 9 a list layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // More than nine items switch to the grid layouts
        return when (viewType) {
            1 -> {
                val layout = if (items.size > 9) {
                    R.layout.x_item_menu2_grid
                } else {
                    R.layout.x_item_menu2_list
                }
                val view = LayoutInflater.from(fragment).inflate(layout, parent, false)
                IconItemViewHolder(view)
            }
            2 -> {
                val layout = if (items.size > 9) {
                    R.layout.x_item_menu_footer_grid
                } else {
                    R.layout.x_item_menu_footer_list
                }
                val view = LayoutInflater.from(fragment).inflate(layout, parent, false)
                FooterViewHolder(view)
            }
            else -> {
                val layout = if (items.size > 9) {
                    R.layout.x_item_menu_space_grid
                } else {
                    R.layout.x_item_menu_space_list
                }
                val view = LayoutInflater.from(fragment).inflate(layout, parent, false)
                FooterViewHolder2(view)
            }
        }.apply { setIsRecyclable(false) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is IconItemViewHolder -> {
                val item = items[position]
                // An id of zero or below counts as no icon, so the model's default icon is shown.
                if (item.iconResId() > 0) {
                    holder.iconView.setImageResource(item.iconResId())
                } else {
                    holder.iconView.setImageResource(item.defaultIconResId())
                }

                val tint = fragment.getColor(R.color.x_grey_700)
                holder.iconView.imageTintList = ColorStateList.valueOf(tint)
                holder.titleView.text = item.title()
                // Reports the position passed at bind time; without a listener the click does
                // nothing.
                holder.itemView.setOnClickAction {
                    listener?.onDismiss(position)
                }
            }
            is FooterViewHolder -> {
                holder.footerView.visibility = if (showFooter) View.VISIBLE else View.GONE
                holder.itemView.setOnClickAction {
                    listener?.onDismiss(position)
                }
            }
            is FooterViewHolder2 -> {
                holder.iconView.setImageResource(R.drawable.x_ic_240)
            }
        }
    }

}
