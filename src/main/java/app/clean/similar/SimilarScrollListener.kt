/*
 * Keeps a similar-group row's thumbnail strip in step with its ViewPager2 as pages change.
 * Scroll-state changes record in the list adapter's hasChanged whether a drag is under way. On
 * each page selection it does four things. It shows the best badge only on the first page and
 * scrolls the recycleImg strip so the selected thumbnail moves toward a target x from the
 * adapter's lazyValue. It moves the child adapter's highlight, and after a drag it saves the row's
 * scroll position and clears hasChanged. The layout manager, list adapter and child adapter are
 * shared with the row that built this callback.
 */
package app.clean.similar

import androidx.viewpager2.widget.ViewPager2
import android.util.TypedValue
import app.util7.AppUtils
import app.dialog.CommonUtils
import model.SimilarGroup
import app.ui.DispatchTask
import touch.assistivetouch.easytouch.clean.adapter.SimilarChildListAdapter
import touch.assistivetouch.easytouch.clean.adapter.SimilarListAdapter
import touch.assistivetouch.easytouch.databinding.ItemCleanSimilarBinding
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder
import touch.assistivetouch.easytouch.views.MyLinearLayoutManager

class SimilarScrollListener(
    val data: SimilarGroup?,
    val binding: ItemCleanSimilarBinding,
    val mLayoutManager: MyLinearLayoutManager,
    val adapter: SimilarListAdapter,
    val childAdapter: SimilarChildListAdapter,
    private val holder: VBViewHolder<ItemCleanSimilarBinding>
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageScrollStateChanged(newState: Int) {
        // ViewPager2 reports 0 for idle, 1 for dragging and 2 for settling, so hasChanged is set
        // when a drag starts and cleared only at idle.
        when (newState) {
            0 -> adapter.hasChanged = false
            1 -> adapter.hasChanged = true
        }
    }

    override fun onPageSelected(p: Int) {
        var scrollToCenter = false
        // A group without items has no thumbnails to align, so nothing else runs.
        if (AppUtils.isNullOrEmpty(data?.items)) {
            return
        }
        if (p == 0) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            binding.clBest.visibility = 0
        } else {
            binding.clBest.visibility = 8
        }
        val lastVisible = mLayoutManager.findLastVisibleItemPosition()
        val firstVisible = mLayoutManager.findFirstVisibleItemPosition()
        val centerChild = mLayoutManager.findViewByPosition(p)
        var childCenter = 0
        var offset = 0
        if (centerChild != null) {
            // childCenter is the thumbnail's left x plus 33dp in pixels (unit 1 is dip). At
            // density 2, a child at x 300 gives 366.
            childCenter = (mLayoutManager.findViewByPosition(p)!!.x +
                    TypedValue.applyDimension(1, 33.0f, adapter.context.resources.displayMetrics).toInt()).toInt()
            val targetOffset = adapter.lazyValue.value as Int
            // With a target of 300, a childCenter of 366 gives an offset of 66, a scroll of 66
            // pixels to the right.
            offset = childCenter - targetOffset
            if (data != null) {
                val items = data.items
                if (items != null && lastVisible == items.size - 1) {
                    val lastChild = mLayoutManager.findViewByPosition(lastVisible)!!
                    // When the last thumbnail's left plus 78dp is under the screen width, the end
                    // of the strip is already on screen, and the flag holds back forward scrolls.
                    val v = lastChild.x +
                            TypedValue.applyDimension(1, 78.0f, adapter.context.resources.displayMetrics).toInt()
                    val metricsContext = adapter.context
                    if (v < metricsContext.resources.displayMetrics.widthPixels) {
                        scrollToCenter = true
                    }
                }
            }
            if (firstVisible == 0) {
                // This overwrites the result of the end check. When the first thumbnail is shown,
                // the flag is true only if it sits more than 12dp from the left edge.
                scrollToCenter = mLayoutManager.findViewByPosition(firstVisible)!!.x >
                        TypedValue.applyDimension(1, 12.0f, adapter.context.resources.displayMetrics).toInt()
            }
        }
        // offset stays 0 when the selected thumbnail is not laid out, and the strip then brings it
        // into view by position instead.
        if (offset == 0) {
            binding.recycleImg.smoothScrollToPosition(p)
        } else if (childCenter > 0) {
            val index = adapter.selectedIndex
            val targetValue = adapter.lazyValue.value as Int
            // selectedIndex above p means the user moved back. Only a thumbnail left of the target
            // is scrolled, and not when the strip start is shown with the flag set.
            if (index > p) {
                if (childCenter < targetValue) {
                    if (firstVisible != 0) {
                        binding.recycleImg.smoothScrollBy(offset, 0)
                    } else if (!scrollToCenter) {
                        binding.recycleImg.smoothScrollBy(offset, 0)
                    }
                }
            } else if (childCenter > targetValue) {
                if (data != null) {
                    val items = data.items
                    if (items == null || lastVisible != items.size - 1) {
                        binding.recycleImg.smoothScrollBy(offset, 0)
                    } else if (!scrollToCenter) {
                        binding.recycleImg.smoothScrollBy(offset, 0)
                    }
                } else {
                    binding.recycleImg.smoothScrollBy(offset, 0)
                }
            }
            adapter.selectedIndex = p
        }
        // During a drag, the highlight update goes through a DispatchTask after 300 ms. Otherwise
        // the old and new highlighted rows are redrawn at once.
        if (adapter.hasChanged) {
            val params = DispatchTask(childAdapter, p, 4)
            CommonUtils.runDelayedOnMain(params, 300L)
        } else if (p != childAdapter.selectedPosition) {
            childAdapter.notifyItemChanged(childAdapter.selectedPosition)
            childAdapter.selectedPosition = p
            childAdapter.notifyItemChanged(p)
        }
        val callback = adapter.callback
        if (callback != null && adapter.hasChanged) {
            // hasChanged is read before it is cleared, so the position is saved only for page
            // changes reached by dragging.
            SimilarListAdapter.saveScrollPosition(adapter, holder.adapterPosition, p)
            if (adapter.hasChanged) {
                adapter.hasChanged = false
            }
        }
    }
}
