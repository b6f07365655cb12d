/*
 * Serves seven different RecyclerView lists from one adapter, picking layout, binding and click
 * handling from a type code that is fixed by the constructor used. For most types, selection
 * stores the Int position of the picked row. Binding compares it with each position to show the
 * selector and selected state, and click listeners or the select methods move it by redrawing the
 * old and new rows. Type 4 instead keeps an ArrayList of extra ItemModels in selection and lists
 * them after a title row below the main items. setItems replaces the data, and the select methods
 * only act on values already in it.
 */
package app.language.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import accessibility.dialog.ClickHandler
import app.bridge.DispatchHolder
import app.ext.setClickAction
import app.items.ImageTextViewHolder
import app.items.TitleViewHolder
import app.ui.listeners.MultiCallbackHolder
import app.utils.ScreenUtils
import interval.IntervalSelectCallback
import model.DetailItem
import model.ItemModel
import selection.TypeSelectCallback
import quicksettings.TextIconDetailViewHolder
import quicksettings.TextIconViewHolder
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity
import java.io.Serializable

/**
 * The primary constructor is private, so the type code comes only from the secondary constructors.
 * The callback's runtime class must match what ItemClickListener casts it to for that type.
 */
class LanguageAdapter private constructor(val type: Int, val context: Context, val callback: Any?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The element type depends on the type code: String for 0, 1 and 5, DetailItem for 2, Int for
     * 3, ItemModel for 4, and String or Int for 6.
     */
    val items: ArrayList<Any> = ArrayList()

    // Selected position for the single-choice lists, extra items for type 4
    var selection: Serializable? = null

    constructor(context: Context, callback: TypeSelectCallback) : this(3, context, callback) {

    }

    /**
     * Kotlin picks this overload over the type 4 DispatchHolder one when the context is statically
     * a LanguageSelectActivity, and that is what lets type 0 binding cast context safely.
     */
    constructor(context: LanguageSelectActivity, callback: DispatchHolder) : this(0, context, callback) {

    }

    constructor(context: Context, callback: OnDetailItemSelectedListener) : this(2, context, callback) {

    }

    constructor(context: Context, callback: IntervalSelectCallback) : this(6, context, callback) {

    }

    /**
     * Type 4 starts with an empty extra list, so getItemCount and getItemViewType can cast
     * selection to ArrayList from the first layout pass.
     */
    constructor(context: Context, callback: DispatchHolder) : this(4, context, callback) {

        selection = ArrayList<ItemModel>()
    }

    constructor(context: Context, callback: MultiCallbackHolder) : this(5, context, callback) {

    }

    constructor(context: Context, callback: OnLanguageSelectedListener) : this(1, context, callback) {

    }

    /**
     * This does nothing when the text is absent. Otherwise it redraws the old row and then the new
     * one, like a click but without calling the callback.
     */
    fun selectText(item: String) {

        val index = items.indexOf(item)
        if (index >= 0) {
            val previous = selection as Int?
            if (previous != null) {
                notifyItemChanged(previous)
            }
            selection = index
            notifyItemChanged(index)
        }
    }

    // The timeout dialog fills and preselects its list under these names
    fun setItems(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun selectItem(item: String) = selectText(item)

    /**
     * This matches boxed Int items such as the codes in type 3 and 6 lists, so a value of 2 finds
     * the Int item 2 but not the string "2".
     */
    fun selectValue(value: Int) {
        val index = items.indexOf(value)
        if (index >= 0) {
            val previous = selection as Int?
            if (previous != null) {
                notifyItemChanged(previous)
            }
            selection = index
            notifyItemChanged(index)
        }
    }

    /**
     * This selects by DetailItem equality for the type 2 list and, like selectText, leaves the
     * callback untouched.
     */
    fun selectDetail(item: DetailItem) {
        val index = items.indexOf(item)
        if (index >= 0) {
            val previous = selection as Int?
            if (previous != null) {
                notifyItemChanged(previous)
            }
            selection = index
            notifyItemChanged(index)
        }
    }

    /**
     * Only type 4 adds rows beyond items. For example, 5 items and 2 extras give 5 + 2 + 1 = 8
     * rows, while an empty extra list gives just 5 with no title row.
     */
    override fun getItemCount(): Int {

        var count: Int

        when (type) {
            1 -> count = items.size
            2 -> count = items.size
            3 -> count = items.size
            4 -> {
                val extra = selection as ArrayList<*>
                // Extra items follow the main items after one title row
                count = if (extra.size > 0) { extra.size + items.size + 1 } else { items.size }
            }
            5 -> count = items.size
            6 -> count = items.size
            else -> count = items.size
        }

        return count
    }

    /**
     * For type 4, view type 1 marks the title row at index items.size, which exists only when
     * there are extras. Every other type returns the default view type.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType: Int

        if (type == 4) {
            val extra = selection as ArrayList<*>
            viewType = if (extra.size > 0 && position == items.size) 1 else 0
        } else {
            viewType = super.getItemViewType(position)
        }
        return viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (type) {
            0 -> {
                holder as LanguageItemHolder
                val text = items[position] as String
                val title = holder.title
                title.text = text
                val selected = selection as Int?
                val selector: ImageView = holder.selector
                val container: View = holder.container
                // A null selection means nothing is picked yet, so every row is drawn unselected.
                if (selected == null || selected != position) {
                    selector.visibility = View.GONE
                    container.isSelected = false
                } else {
                    selector.visibility = View.VISIBLE
                    container.isSelected = true
                }
                var params: ViewGroup.MarginLayoutParams?
                var layoutParams: ViewGroup.LayoutParams?
                if (position == 0) {
                    // Only the first row gets the top spacing. The else branch resets the margin
                    // to 0 because a recycled holder keeps the margin from its earlier bind.
                    layoutParams = container.layoutParams
                    params = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
                    if (params != null) {
                        params.topMargin = (context as LanguageSelectActivity).resources
                            .getDimensionPixelOffset(R.dimen.layout_default_space)
                    }
                } else {
                    layoutParams = container.layoutParams
                    params = if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else null
                    if (params != null) {
                        params.topMargin = 0
                    }
                }
                // Each bind creates a new listener carrying this row's text, so a recycled holder
                // never reports the text it showed before.
                holder.itemView.setOnClickListener(ItemClickListener(0, this, text))
            }


            // This shows selection the same way as type 0, but the selected state goes on the
            // title view and no margin is adjusted.
            1 -> {
                holder as LanguageTextHolder
                val text = items[position] as String
                val title = holder.title
                title.text = text
                val selected = selection as Int?
                val selector = holder.selector
                if (selected == null || selected != position) {
                    selector.visibility = View.GONE
                    title.isSelected = false
                } else {
                    selector.visibility = View.VISIBLE
                    title.isSelected = true
                }
                holder.itemView.setOnClickListener(
                    ItemClickListener(
                        1,
                        this,
                        text
                    )
                )
            }

            // The selected state is set on the whole row here, not on a single child view.
            2 -> {
                holder as DetailItemHolder
                val item = items[position] as DetailItem
                holder.title.text = item.title
                holder.subtitle.text = item.subtitle
                val selected = selection as Int?
                val selector: ImageView = holder.selector
                if (selected == null || selected != position) {
                    selector.visibility = View.GONE
                    holder.itemView.isSelected = false
                } else {
                    selector.visibility = View.VISIBLE
                    holder.itemView.isSelected = true
                }
                holder.itemView.setOnClickListener(
                    ItemClickListener(
                        2,
                        this,
                        item
                    )
                )
            }

            3 -> {
                holder as SelectTypeHolder
                val value = items[position] as Int
                val context = context
                // The title label comes from ScreenUtils, and the description below depends on the
                // code.
                val label = ScreenUtils.getTypeLabel(value, context)

                val title = holder.title
                title.text = label
                // Codes 1, 2 and 3 map to auto_backup_desc, auto_update_desc and system_update.
                // Code 0 and any other code keep an empty description.
                var description = ""
                if (value != 0) {
                    if (value != 1) {
                        if (value != 2) {
                            if (value == 3) {
                                description = context.getString(R.string.system_update)
                            }
                        } else {
                            description = context.getString(R.string.auto_update_desc)
                        }
                    } else {
                        description = context.getString(R.string.auto_backup_desc)
                    }
                }
                val descriptionView = holder.description
                descriptionView.text = description
                val selected = selection as Int?
                val selector = holder.selector
                if (selected == null || selected != position) {
                    selector.visibility = View.GONE
                    descriptionView.visibility = View.GONE
                    holder.itemView.isSelected = false
                } else {
                    selector.visibility = View.VISIBLE
                    // The description shows only on the selected row and only when it has text, so
                    // a selected code 0 still hides it.
                    if (TextUtils.isEmpty(descriptionView.text)) {
                        descriptionView.visibility = View.GONE
                    } else {
                        descriptionView.visibility = View.VISIBLE
                    }
                    holder.itemView.isSelected = true
                }
                // Clicks pass the Int code to ValueClickListener with mode 0 instead of going
                // through ItemClickListener.
                holder.itemView.setOnClickListener(ValueClickListener(this, value, 0))
            }

            4 -> {
                val context = context
                if (holder is ImageTextViewHolder) {
                    val size = items.size
                    val extra = selection as ArrayList<*>
                    var item: ItemModel?
                    if (position < size) {
                        item = items[position] as ItemModel
                    } else {
                        item = if (position > items.size) {
                            if (position < extra.size + items.size + 1) {
                                extra[position - items.size - 1] as ItemModel
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    if (item != null) {
                        val title = holder.labelView
                        title.text = item.title()

                        val id = item.id()
                        val badge = holder.badgeView
                        val icon = holder.iconView

                        // Only positive ids are checked against the extras, so an item with id 0
                        // or less is always shown enabled.
                        if (id > 0) {
                            val targetId = item.id()
                            // Items already among the extra items are shown disabled
                            val alreadyAdded = extra.any { (it as ItemModel).id() == targetId }

                            if (alreadyAdded) {
                                icon.setImageResource(item.iconRes())
                                icon.imageTintList = ColorStateList.valueOf(context.getColor(R.color.text_disable))
                                title.isEnabled = false
                                holder.itemView.isEnabled = false
                                holder.itemView.setOnClickListener(null)
                                badge?.visibility = View.GONE
                                // Returning early skips the enabled styling and the click action
                                // below. That branch restores them when a recycled holder is later
                                // bound to an item not among the extras.
                                return
                            }
                        }

                        icon.setImageResource(item.iconRes())
                        icon.imageTintList = ColorStateList.valueOf(context.getColor(R.color.text_color))
                        title.isEnabled = true
                        holder.itemView.isEnabled = true

                        // The badge view is nullable, so each visibility change uses a safe call.
                        if (item.unread) {
                            badge?.visibility = View.VISIBLE
                        } else {
                            badge?.visibility = View.GONE
                        }

                        // The click action carries this adapter and the bound item to
                        // ClickHandler.
                        holder.itemView.setClickAction(ClickHandler(3, this, item))
                    }
                } else if (holder is TitleViewHolder) {
                    // The title row shows the setting_title string, whatever the extras hold.
                    val labelView = holder.labelView
                    val label = context.getString(R.string.setting_title)

                    labelView.text = label
                }
            }


            5 -> {
                holder as TextIconViewHolder
                val text = items[position] as String
                val title = holder.titleView
                title.text = text
                val selected = selection as Int?
                val selector = holder.iconView
                if (selected == null || selected != position) {
                    selector.visibility = View.GONE
                    title.isSelected = false
                } else {
                    selector.visibility = View.VISIBLE
                    title.isSelected = true
                }
                // Type 5 rows click through ItemClickListener kind 6, which writes the text to the
                // TimeIntervalDialog behind the callback.
                holder.itemView.setOnClickListener(
                    ItemClickListener(
                        6,
                        this,
                        text
                    )
                )
            }

            else -> {
                holder as TextIconDetailViewHolder
                val value = items[position]
                // Type 6 items may be labels or codes. A String is shown as it is, and anything
                // else must be an Int, which ScreenUtils turns into a label.
                val label = value as? String ?: ScreenUtils.getTypeLabel(value as Int, context)
                val title = holder.titleView
                title.text = label
                val selected = selection as Int?
                val selector = holder.iconView
                if (selected == null || selected != position) {
                    selector.visibility = View.GONE
                    title.isSelected = false
                } else {
                    selector.visibility = View.VISIBLE
                    title.isSelected = true
                }
                // The raw value, String or Int, goes to ValueClickListener with mode 2.
                holder.itemView.setOnClickListener(ValueClickListener(this, value, 2))
            }
        }
    }

    /**
     * Each type inflates its own layout. Only type 4 looks at viewType, choosing the split title
     * layout for 1 and the image-text row otherwise.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        var viewHolder: RecyclerView.ViewHolder

        when (type) {
            0 -> {
                val view = LayoutInflater.from(context as LanguageSelectActivity)
                    .inflate(R.layout.item_simple_language, parent, false)
                viewHolder = LanguageItemHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_text, parent, false)
                viewHolder = LanguageTextHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_detail, parent, false)
                viewHolder = DetailItemHolder(view)
            }

            3 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_select_type, parent, false)
                viewHolder = SelectTypeHolder(view)
            }

            4 -> {

                viewHolder = if (viewType == 1) {

                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_setting_title_split, parent, false)
                    TitleViewHolder(view)
                } else {
                    val view = LayoutInflater.from(context)
                        .inflate(R.layout.item_setting_image_text, parent, false)
                    ImageTextViewHolder(view)
                }
            }

            5 -> {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_text_with_icon, parent, false)
                viewHolder = TextIconViewHolder(view)
            }

            else -> {
                // Type 6 inflates the same layout as type 5 but binds it through
                // TextIconDetailViewHolder.
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_text_with_icon, parent, false)
                viewHolder = TextIconDetailViewHolder(view)
            }
        }

        return viewHolder
    }
}
