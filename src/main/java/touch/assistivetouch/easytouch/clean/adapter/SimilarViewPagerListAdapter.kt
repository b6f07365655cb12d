/*
 * Binds one record per ViewPager2 page. Each page shows the record's image, loaded by Glide from
 * its tag, an error overlay, and a checked or unchecked icon taken from the enabled flag. The icon
 * and the image each get a click listener. SimilarListAdapter creates one of these adapters per
 * group row and sets its position and callback.
 */
package touch.assistivetouch.easytouch.clean.adapter

import android.graphics.drawable.Drawable
import android.view.View
import app.adapter.DispatchAdapter
import app.model.ShortRecord
import app.clean.similar.PhotoClickListener
import app.click.ImageClickListener
import app.dispatch.AppUtils as CommonUtils
import app.preview.ImageLoadListener2
import app.permission.AppHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.databinding.ItemCleanPhotoViewpagerBinding
import touch.assistivetouch.easytouch.utils.base.adapter.BaseQuickSingleAdapter
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder

open class SimilarViewPagerListAdapter(layoutId: Int) : BaseQuickSingleAdapter<ItemCleanPhotoViewpagerBinding, ShortRecord>(layoutId) {

    var callback: DispatchAdapter? = null
    var position: Int = 0

    companion object {
        /**
         * Shared by every instance and keyed by record tag; a true entry shows the error overlay
         * when the page is bound.
         */
        val errorMap = hashMapOf<String, Boolean>()
    }

    override fun convert(holder: VBViewHolder<ItemCleanPhotoViewpagerBinding>, record: ShortRecord?) {
        val itemViewPagerBinding = (holder.binding ?: return) as ItemCleanPhotoViewpagerBinding
        val errorVisibility = if (record != null && errorMap[record.tag] == true) View.VISIBLE else View.GONE
        itemViewPagerBinding.rlError.visibility = errorVisibility
        try {
            // The thumbnail view is passed to releaseGlideTarget before a new request is aimed at
            // it.
            AppHelper.releaseGlideTarget(itemViewPagerBinding.mediumThumbnail)
            // The signature comes from the file key of the tag, using an empty tag for a null
            // record, so Glide's cache entry changes when that key changes. GIF animation is
            // turned off.
            val options = RequestOptions()
                .signature(ObjectKey(CommonUtils.getFileKey(record?.tag ?: "")))
                .error(R.drawable.glide_empty_photo)
                .set(com.bumptech.glide.load.resource.gif.GifOptions.DISABLE_ANIMATION, true)
            val requestManager = Glide.with(context)
            requestManager.`as`(Drawable::class.java)
                .load(record?.tag)
                .listener(ImageLoadListener2(record, 1))
                .apply(options)
                .into(itemViewPagerBinding.mediumThumbnail)
        } catch (e: Exception) {
            // Load setup errors are printed, and binding still goes on to set the check icon and
            // the listeners below.
            e.printStackTrace()
        }
        val icChecked = if (record != null && record.enabled) R.drawable.ic_checked else R.drawable.ic_no_check
        itemViewPagerBinding.image.setImageResource(icChecked)
        itemViewPagerBinding.image.setOnClickListener(ImageClickListener(record, this, holder, 4))
        itemViewPagerBinding.mediumThumbnail.setOnClickListener(PhotoClickListener(record, this, holder, itemViewPagerBinding))
    }
}
