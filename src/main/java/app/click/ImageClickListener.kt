package app.click

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.model.ShortRecord
import kotlinx.coroutines.launch
import similar.async.deleteSimilarCoroutine
import touch.assistivetouch.easytouch.clean.adapter.SimilarListAdapter
import touch.assistivetouch.easytouch.clean.adapter.SimilarViewPagerListAdapter
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import touch.assistivetouch.easytouch.databinding.ItemCleanPhotoViewpagerBinding
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder

/**
 * Click on the check mark of a photo in a similar group's pager: the photo's selection flips, the
 * totals are counted again and the row is redrawn.
 */
class ImageClickListener(
    private val record: ShortRecord?,
    private val adapter: SimilarViewPagerListAdapter,
    private val holder: VBViewHolder<ItemCleanPhotoViewpagerBinding>,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        val link = adapter.callback ?: return
        if (position < 0 || record == null) return
        val listAdapter = link.listAdapter as SimilarListAdapter
        val activity = listAdapter.callback.target as SimilarActivity
        val groupIndex = adapter.position
        activity.lifecycleScope.launch {
            deleteSimilarCoroutine(activity, groupIndex, position, listAdapter.data)
            listAdapter.notifyItemChanged(groupIndex)
        }
    }
}
