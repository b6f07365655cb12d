/*
 * Binds each group of similar photos to a list row with a photo count, a select-all toggle, a
 * ViewPager2 of images, a horizontal thumbnail strip, and save-all and delete buttons. Each bind
 * builds fresh pager and strip adapters over the group's records. DispatchAdapter and
 * SimilarScrollListener objects wire these adapters together, and they also receive this adapter
 * and the holder. scrollPositions, filled by saveScrollPosition, lets a rebound group reopen on
 * its last page.
 */
package touch.assistivetouch.easytouch.clean.adapter

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.adapter.DispatchAdapter
import app.application.AppHolder
import app.dispatch2.CallbackAdapter
import model.SimilarGroup
import app.clean.similar.SimilarScrollListener
import app.clean.similar.SimilarSelectionAction
import app.dispatch.AppUtils as CommonUtils
import app.util7.AppUtils
import app.dialog.setOnClickAction
import app.overlay.ActionDispatcher
import app.text.AppHelper
import app.util5.AndroidUtils
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.databinding.ItemCleanSimilarBinding
import touch.assistivetouch.easytouch.utils.base.adapter.BaseQuickSingleAdapter
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder
import touch.assistivetouch.easytouch.views.MyLinearLayoutManager

class SimilarListAdapter(val callback: CallbackAdapter) : BaseQuickSingleAdapter<ItemCleanSimilarBinding, SimilarGroup>(
    R.layout.item_clean_similar,
) {
    var hasChanged = false
    var selectedIndex = INITIAL_INDEX

    // Pager position per group, keyed by the tag of the group's first record
    val scrollPositions = hashMapOf<String, Int>()
    /**
     * LazyThreadSafetyMode.NONE skips locking, so this value must only be read from one thread.
     */
    val lazyValue = lazy(LazyThreadSafetyMode.NONE, ActionDispatcher(this, 19))

    companion object {
        const val INITIAL_INDEX = 0

        // Saves the pager page of the group at position under that group's first record tag. Empty
        // data or a position past the end stores nothing. Exceptions, such as from a group with no
        // records, are printed and ignored.
        fun saveScrollPosition(adapter: SimilarListAdapter, position: Int, scrollOffset: Int) {
            if (!AppUtils.isNullOrEmpty(adapter.data)) {
                try {
                    if (adapter.data.size > position) {
                        adapter.scrollPositions[
                            adapter.data[position].records[INITIAL_INDEX].tag,
                        ] = scrollOffset
                    }
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }
            }
        }

        // Compares the enabled count with the total: 2 of 3 gives false and 3 of 3 gives true. An
        // empty list also gives true, as does a null group, because both sides are then null.
        fun areAllSelected(t: SimilarGroup?): Boolean {
            return t?.records?.count { it?.enabled == true } == t?.records?.size
        }

        // A null group counts as zero enabled records, which gives the disabled color.
        fun updateDeleteColor(delete: TextView, t: SimilarGroup?) {
            val countEnabled = t?.records?.count { it?.enabled == true } ?: 0
            if (countEnabled > INITIAL_INDEX) {
                delete.setTextColor(AppHolder.getApplication().getColor(R.color.white))
            } else {
                delete.setTextColor(AppHolder.getApplication().getColor(R.color.app_red_btn_disable_color))
            }
        }
    }

    override fun convert(
        holder: VBViewHolder<ItemCleanSimilarBinding>,
        t: SimilarGroup?,
    ) {
        val bu = holder.binding ?: return
        if (AppUtils.isNullOrEmpty(t?.records)) return
        val itemBinding = bu as ItemCleanSimilarBinding
        val photoNum = t?.records?.size ?: INITIAL_INDEX
        // One photo uses photo_similar_normal; two or more use photo_similar_recycleview.
        val numFormat = if (photoNum > 1) {
            context.getString(R.string.photo_similar_recycleview)
        } else {
            context.getString(R.string.photo_similar_normal)
        }
        // The count is formatted with symbols from the locale of the app language before it is
        // placed into the chosen string.
        itemBinding.tvPhotoNum.text =
            String.format(
                numFormat,
                DecimalFormat(AppHelper.decodeString("", ""), DecimalFormatSymbols(CommonUtils.getLocaleForLanguage(AndroidUtils.getAppLanguage(AppHolder.getApplication())))).format(
                    photoNum,
                ),
            )
        itemBinding.tvSelect.text = if (areAllSelected(t)) context.getString(R.string.deselect_all) else context.getString(R.string.select_all)
        itemBinding.clBest.setBackgroundResource(R.drawable.item_background_best)
        // New adapters on every bind keep page and thumbnail state from leaking across recycled
        // rows.
        val viewPagerAdapter =
            SimilarViewPagerListAdapter(R.layout.item_clean_photo_viewpager)
        val itemAdapterPic =
            SimilarChildListAdapter(DispatchAdapter(this, holder, itemBinding, viewPagerAdapter, 27))
        val manager = MyLinearLayoutManager(itemBinding.root.context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        itemBinding.recycleImg.layoutManager = manager
        itemBinding.vpViewPager.adapter = viewPagerAdapter
        viewPagerAdapter.setList(t?.records)
        viewPagerAdapter.position = holder.adapterPosition

        viewPagerAdapter.callback = DispatchAdapter(itemAdapterPic, this, itemBinding, t, 26)
        val viewPagerListener =
            SimilarScrollListener(t, itemBinding, manager, this, itemAdapterPic, holder)
        // A recycled row leaves the callback of the group it showed before
        (itemBinding.vpViewPager.tag as? ViewPager2.OnPageChangeCallback)?.let { itemBinding.vpViewPager.unregisterOnPageChangeCallback(it) }
        // The tag keeps this listener so that the next bind of this view can unregister it.
        itemBinding.vpViewPager.tag = viewPagerListener
        itemBinding.vpViewPager.registerOnPageChangeCallback(
            viewPagerListener,
        )
        // Uses the page saved under the first record tag, or 0 if none was saved; false jumps
        // there without animation.
        val newPosition = scrollPositions[t?.records?.get(INITIAL_INDEX)?.tag] ?: INITIAL_INDEX
        itemBinding.vpViewPager.setCurrentItem(
            newPosition,
            false,
        )
        val delete = itemBinding.delete
        updateDeleteColor(delete, t)

        itemBinding.recycleImg.adapter = itemAdapterPic
        itemAdapterPic.setList(t?.records)
        itemBinding.tvSelect.setOnClickAction(SimilarSelectionAction(this, t, holder))
        // Position and group are read at click time, so they follow the row if it has moved.
        itemBinding.saveAll.setOnClickAction {
            callback.updateData(
                holder.adapterPosition,
                this.data[holder.adapterPosition],
            )
        }
        itemBinding.delete.setOnClickAction(SimilarSelectionAction(t, this, holder))
    }
}
