package dialogs

import accessibility.dialog.ClickHandler
import actions.ActionCallback
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.startup.TaskRunner
import model.ItemModel
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.databinding.ItemFuncSelectBinding
import touch.assistivetouch.easytouch.databinding.ItemFuncSelectTitleBinding

/**
 * The function picker sheet (layout dialog_func_select): a title, the functions of [items]
 * (section titles as strings between them) and a native ad below. A tap on a function goes to
 * [ClickHandler] kind 3, which hands it to [listener] and closes the sheet.
 */
class SelectionDialog(
    @JvmField val hostActivity: FragmentActivity,
    @JvmField val title: String?,
    items: ArrayList<*>?,
    @JvmField val usedItems: ArrayList<*>,
    @JvmField val adType: Int,
    @JvmField val listener: ActionCallback?,
) : BaseBottomSheetDialog(hostActivity, 1, 0) {

    @JvmField
    val items: ArrayList<Any?> = ArrayList(items ?: emptyList<Any?>())

    @JvmField
    var adContainer: LinearLayout? = null

    @JvmField
    var cardView: CardView? = null

    @JvmField
    var contentView: View? = null

    @JvmField
    val adCallback = TaskRunner(this, 6)

    private val adapter = SelectionAdapter(this)

    val resourceContext: Context
        get() = context

    override fun getLayoutId(): Int = R.layout.dialog_func_select

    override fun initViews() {}

    override fun setUpContent() {
        findViewById<TextView>(R.id.tv_title)?.text = title
        findViewById<View>(R.id.iv_back)?.setOnClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.rv_data)?.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = adapter
        }
        adContainer = findViewById(R.id.ll_ad)
        cardView = findViewById(R.id.cv_ad)
        contentView = findViewById(R.id.sv_ad)
    }

    /** Redraws the list, e.g. after the screen comes back. */
    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    companion object {
        @JvmStatic
        fun create(
            activity: FragmentActivity,
            title: String?,
            items: ArrayList<*>?,
            usedItems: ArrayList<*>,
            adType: Int,
            listener: ActionCallback?,
        ): SelectionDialog = SelectionDialog(activity, title, items, usedItems, adType, listener).also {
            it.setUpSheetContent()
        }
    }
}

/** The rows of a [SelectionDialog]: section titles (strings) and functions ([ItemModel]). */
class SelectionAdapter(@JvmField val dialog: SelectionDialog) : RecyclerView.Adapter<SelectionHolder>() {

    override fun getItemViewType(position: Int): Int = if (dialog.items[position] is ItemModel) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectionHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            SelectionHolder(ItemFuncSelectBinding.inflate(inflater, parent, false).root, this)
        } else {
            SelectionHolder(ItemFuncSelectTitleBinding.inflate(inflater, parent, false).root, this)
        }
    }

    override fun onBindViewHolder(holder: SelectionHolder, position: Int) {
        val item = dialog.items[position]
        if (item is ItemModel) {
            val binding = ItemFuncSelectBinding.bind(holder.itemView)
            binding.tvName.text = item.title()
            binding.ivIcon.setImageResource(item.iconRes())
            binding.viewUnread.visibility = if (item.unread) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener { ClickHandler(3, holder, item).invoke() }
        } else {
            ItemFuncSelectTitleBinding.bind(holder.itemView).tvTitle.text = item?.toString()
        }
    }

    override fun getItemCount(): Int = dialog.items.size
}

class SelectionHolder(itemView: View, @JvmField val host: SelectionAdapter?) : RecyclerView.ViewHolder(itemView)
