package clicks

import android.view.View
import app.adapter.DispatchAdapter
import app.model.ShortRecord
import touch.assistivetouch.easytouch.clean.adapter.SimilarChildListAdapter
import touch.assistivetouch.easytouch.databinding.ItemCleanPhotoChildBinding
import touch.assistivetouch.easytouch.databinding.ItemCleanSimilarBinding
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder

/**
 * Click on a thumbnail of a similar group: its row's pager turns to that photo.
 */
class ClickAction(
    private val adapter: SimilarChildListAdapter,
    private val holder: VBViewHolder<ItemCleanPhotoChildBinding?>,
    private val item: ShortRecord?,
    private val binding: ItemCleanPhotoChildBinding,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        if (position < 0) return
        val link: DispatchAdapter = adapter.selectionCallback
        val rowBinding = link.binding as ItemCleanSimilarBinding
        rowBinding.vpViewPager.setCurrentItem(position, true)
    }
}
