/*
 * Binds the thumbnails of one group of similar photos. Each item's tag is used as the image path
 * and as the errorMap key. The row at adapter position 0 gets the "best" badge, with a background
 * that depends on the locale's layout direction. The row matching selectedPosition gets the
 * selected frame. Items whose enabled flag is true show the check image. Taps on a thumbnail go to
 * a ClickAction built with this adapter, the holder, the item and the binding.
 */
package touch.assistivetouch.easytouch.clean.adapter

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import app.adapter.DispatchAdapter as AccessibilityChannel
import clicks.ClickAction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import app.permission.AppHelper
import app.clean.similar.ImageLoadListener
import app.model.ShortRecord
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.databinding.ItemCleanPhotoChildBinding
import touch.assistivetouch.easytouch.utils.base.adapter.BaseQuickSingleAdapter
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder
import app.dispatch.AppUtils
import java.util.HashMap

open class SimilarChildListAdapter(
    val selectionCallback: AccessibilityChannel
) : BaseQuickSingleAdapter<ItemCleanPhotoChildBinding?, ShortRecord?>(
    R.layout.item_clean_photo_child
) {
    val errorMap = HashMap<String?, Any>()
    /**
     * Starts at 0, so the first row is framed at first. The frame only moves when rows are bound
     * again.
     */
    var selectedPosition = 0

    override fun convert(holder: VBViewHolder<ItemCleanPhotoChildBinding?>, item: ShortRecord?) {
        val binding = holder.binding as ItemCleanPhotoChildBinding?
        if (binding == null) return

        // A null item hides the error overlay, skips loading and hides the check image.
        if (item != null && errorMap[item.tag] == true) {
            binding.rlError.visibility = View.VISIBLE
        } else {
            binding.rlError.visibility = View.GONE
        }

        if (item != null) {
            try {
                val options = RequestOptions()
                    .signature(ObjectKey(AppUtils.getFileKey(item.tag)))
                    .error(R.drawable.photo_none)
                    .centerCrop()
                    .dontAnimate()
                // Frees any earlier load on this reused view. The listener is passed mode 1, where
                // the large-file rows use 0.
                AppHelper.releaseGlideTarget(binding.mediumThumbnail)
                Glide.with(
                    context
                ).asDrawable().load(item.tag)
                    .listener(
                        ImageLoadListener(
                            this,
                            item,
                            binding,
                            1
                        )
                    )
                    .apply(
                        options
                    ).into(
                        binding.mediumThumbnail
                    )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (holder.adapterPosition == 0) {
            binding.clBest.visibility = View.VISIBLE
            val context: Context = context
            val configuration = context.resources.configuration
            // API 24 and later read the first locale in the list. Older versions use the single
            // configuration.locale.
            val direction = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                configuration.locale
            }

            val layoutDirection = TextUtils.getLayoutDirectionFromLocale(direction)
            // RTL layouts use bzi_click_bg and all others use bzi_click_bg2.
            if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                binding.clBest.setBackgroundResource(R.drawable.bzi_click_bg);
            } else {
                binding.clBest.setBackgroundResource(R.drawable.bzi_click_bg2);
            }
        } else {
            binding.clBest.visibility = View.GONE
        }
        // Rows whose adapterPosition doesn't match, including one that has no position yet, get
        // the unselected frame.
        if (selectedPosition == holder.adapterPosition) {
            binding.mediumThumbnailCover.setImageResource(R.drawable.selected_bg);
        }else{
            binding.mediumThumbnailCover.setImageResource(R.drawable.unselect_bg);
        }

        if (item != null&& item.enabled) {
            binding.image.visibility = View.VISIBLE
        }else{
            binding.image.visibility = View.GONE
        }
        binding.mediumThumbnail.setOnClickListener(ClickAction(this,holder,item,binding))

    }

    companion object {
        const val TYPE_BEST = 0
    }
}
