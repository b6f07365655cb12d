/*
 * Binds the date header rows (item type 8) of the large-file list. The label reads "today" or
 * "yesterday", or else a formatted date from the item's created time. If no date text is produced,
 * it falls back to the item's author text. Only the first row gets a top margin. The select or
 * deselect text is wired to MediaSelectionAction for this row.
 */
package touch.assistivetouch.easytouch.clean.adapter

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import app.dialog.CommonUtils
import app.dialog.setOnClickAction
import app.holder.AppHolder
import app.clean.similar.MediaSelectionAction
import app.model.StateInfo
import selection.HeaderSelectionHandler
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.databinding.ItemCleanDaySelectBinding
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBBaseItemProvider
import java.util.Calendar
import java.util.Date

class BigFileHeaderProvider(val selectionListener: HeaderSelectionHandler?) : VBBaseItemProvider<ItemCleanDaySelectBinding, StateInfo>() {

    /**
     * Builds a header with no selection handler.
     */
    constructor() : this(null)

    /**
     * Must equal the StateInfo.level that LargeFileListAdapter returns for header rows.
     */
    override val itemType: Int = 8

    override fun convertBinding(binding: ItemCleanDaySelectBinding?, item: StateInfo, position: Int) {
        val context: Context = context
        var timeText = ""
        val timestamp = item.detail.createdTime
        try {
            val curDate = Calendar.getInstance()
            curDate.time = Date(System.currentTimeMillis())
            val targetDate = Calendar.getInstance()
            targetDate.time = Date(timestamp)
            // Days are compared only within the same year. For example, target day 45 against
            // current day 46 gives -1, so the label is "yesterday". A Dec 31 item viewed on Jan 1
            // falls to the formatted date.
            timeText = if (targetDate[Calendar.YEAR] == curDate[Calendar.YEAR]) {
                when (targetDate[Calendar.DAY_OF_YEAR] - curDate[Calendar.DAY_OF_YEAR]) {
                    0 -> context.getString(R.string.today)
                    -1 -> context.getString(R.string.yesterday)
                    else -> {
                        CommonUtils.formatDateRange(AppHolder.getApplication(), timestamp.toString())
                    }
                }
            } else {
                CommonUtils.formatDateRange(AppHolder.getApplication(), timestamp.toString())
            }
        } catch (e: Exception) {
            // If formatting fails, timeText stays empty and the author text is shown instead.
            e.printStackTrace()
        }

        var filterText = ""
        if (!TextUtils.isEmpty(item.detail.author)) {
            filterText = item.detail.author.replace("", "")
        }
        if (binding != null) {
            val layoutParams = binding.clRoot.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val first = position == 0
                // Only position 0 gets the top margin. Every other row is reset to 0, so recycled
                // views don't keep it.
                layoutParams.topMargin =
                    if (first) context.resources.getDimensionPixelSize(R.dimen.size_td)
                    else 0
            }
            if (!TextUtils.isEmpty(timeText)) {
                binding.tvDate.text = timeText
            } else {
                binding.tvDate.text = filterText
            }
            // The label offers the opposite action: active rows show "deselect".
            binding.tvSelect.text = if (item.active) context.getString(R.string.deselect) else context.getString(R.string.select)
            binding.tvSelect.setOnClickAction(MediaSelectionAction(this, position, item))
        }
    }
}
