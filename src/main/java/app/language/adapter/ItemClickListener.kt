/*
 * Routes a click to one of several actions chosen by kind, casting owner and arg to the types that
 * action expects. Kinds 0, 1, 2 and 6 share one pattern on a LanguageAdapter: redraw the old
 * selected row, store the clicked item's index as the new selection, redraw that row, then pass
 * the choice to the adapter's callback. Kind 5 reports a settings item and clears its badge, kinds
 * 3 and 4 hand a view holder and adapter to static helpers, and any other kind goes to the default
 * branch. A wrong owner or arg type for the chosen kind fails its cast at click time.
 */
package app.language.adapter

import android.view.View
import app.bridge.DispatchHolder
import app.dialog2.TimeIntervalDialog
import app.ui.listeners.MultiCallbackHolder
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.inmobi.media.W6_2
import com.inmobi.media.x7_2
import model.DetailItem
import model.ItemModel
import quicksettings.SettingsAdapter
import touch.assistivetouch.easytouch.setting.language.LanguageSelectActivity

/**
 * Click listener shared by several lists; [kind] chooses which action runs
 * with [owner] and [arg].
 */
class ItemClickListener(val kind: Int, val owner: Any, val arg: Any) : View.OnClickListener {

    override fun onClick(view: View) {

        val second = arg
        val first = owner

        when (kind) {
            0 -> {
                val adapter = first as LanguageAdapter
                val text = second as String
                // Selection is null until the first pick. The old row is redrawn so that rebinding
                // clears its checkmark.
                val previous = adapter.selection as Int?
                if (previous != null) {
                    adapter.notifyItemChanged(previous)
                }

                // The position is found by equals over items, so with duplicate strings the first
                // match is selected.
                val index = adapter.items.indexOf(text)
                adapter.selection = index
                adapter.notifyItemChanged(index)

                val holder = adapter.callback as DispatchHolder?
                if (holder != null) {
                    val defaultText = LanguageSelectActivity.DEFAULT_VALUE
                    val target = holder.target as LanguageSelectActivity
                    // The popup is dismissed only if one is set, and the activity then keeps the
                    // chosen text.
                    target.selectLanPopup?.dismiss()

                    target.selectedLanguage = text
                }
            }

            1 -> {
                val adapter = first as LanguageAdapter
                val text = second as String

                val previous = adapter.selection as Int?
                if (previous != null) {
                    adapter.notifyItemChanged(previous)
                }
                val index = adapter.items.indexOf(text)
                adapter.selection = index
                adapter.notifyItemChanged(index)

                // These are the same steps as kind 0, but the choice goes straight to
                // onLanguageSelected. A null callback only moves the highlight.
                val holder = adapter.callback as OnLanguageSelectedListener?
                if (holder != null) {
                    holder.onLanguageSelected(text)
                }
            }

            2 -> {
                val adapter = first as LanguageAdapter
                val item = second as DetailItem

                val previous = adapter.selection as Int?
                if (previous != null) {
                    adapter.notifyItemChanged(previous)
                }

                // Rows are matched with DetailItem's own equality, which decides which row gets
                // highlighted.
                val index = adapter.items.indexOf(item)
                adapter.selection = index
                adapter.notifyItemChanged(index)

                val holder = adapter.callback as OnDetailItemSelectedListener?
                if (holder != null) {
                    holder.onItemSelected(item)
                }
            }

            // Here the view holder comes first and the adapter second, the reverse of the
            // LanguageAdapter kinds.
            3 -> BaseBinderAdapter.f(first as BaseViewHolder, second as BaseBinderAdapter, view)

            4 -> BaseProviderMultiAdapter.e(first as BaseViewHolder, second as BaseProviderMultiAdapter<*>, view)

            5 -> {
                val adapter = first as SettingsAdapter
                val item = second as ItemModel
                val listener = adapter.listener
                // The listener is optional, and the badge is marked seen whether or not one is
                // set.
                if (listener != null) {
                    listener.onFunctionClick(item.id())
                }
                adapter.markBadgeSeen(item.id())
            }

            6 -> {
                val adapter = first as LanguageAdapter
                val text = second as String

                val previous = adapter.selection as Int?
                if (previous != null) {
                    adapter.notifyItemChanged(previous)
                }
                val index = adapter.items.indexOf(text)
                adapter.selection = index
                adapter.notifyItemChanged(index)

                // LanguageAdapter type 5 rows create this kind. The picked text goes to the dialog
                // held as the holder's target.
                val holder = adapter.callback as MultiCallbackHolder?
                if (holder != null) {
                    (holder.target as TimeIntervalDialog).selectedInterval = text
                }
            }

            else -> x7_2.a(first as x7_2, second as W6_2, view)
        }
    }
}
