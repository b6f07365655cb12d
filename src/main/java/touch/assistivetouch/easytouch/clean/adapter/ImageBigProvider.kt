/*
 * Binds an image row (item type 1) in the large-file list. It loads the thumbnail with Glide from
 * the item's name, shows an error overlay for names flagged in errorMap, and shows the selected or
 * unselected state. The listMode flag picks the placeholder and style icons. Each bind attaches a
 * new GestureHolder as the row's touch listener. The holder carries a SheetStateHandler for this
 * position and a GestureDetector, so touches on the row go through the gesture classes.
 */
package touch.assistivetouch.easytouch.clean.adapter

import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.View
import app.inject.CallbackLambda
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import app.util7.AppUtils as FileSizeUtils
import gesture.GestureHolder
import gesture.GestureListener
import app.ui.SheetStateHandler
import app.permission.AppHelper
import app.clean.similar.ImageLoadListener
import app.model.StateInfo
import touch.assistivetouch.easytouch.R
import touch.assistivetouch.easytouch.databinding.ItemCleanMediaBinding
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBBaseItemProvider
import app.dispatch.AppUtils
import java.util.HashMap

class ImageBigProvider(
    val listMode: Boolean,
    val clickHandler: CallbackLambda
) : VBBaseItemProvider<ItemCleanMediaBinding, StateInfo>() {

    /**
     * Keyed by file name. Only a stored true shows the error overlay; a missing or other value
     * hides it.
     */
    val errorMap = HashMap<String?, Any>()

    /**
     * LargeFileListAdapter.onViewRecycled checks this same type, 1, to release the thumbnail.
     */
    override val itemType = 1

    override fun convertBinding(binding: ItemCleanMediaBinding?, item: StateInfo, position: Int) {
        if (binding != null) {
            // Both visibility branches are set because views are recycled and would otherwise keep
            // the previous row's state.
            if (errorMap[item.detail.name] == true) {
                binding.rlError.visibility = View.VISIBLE
            } else {
                binding.rlError.visibility = View.GONE
            }

            binding.ivError.setImageResource(if (listMode) R.drawable.photo_none_max else R.drawable.photo_none)
            try {
                // The signature comes from AppUtils.getFileKey for the file, so Glide's cache
                // entry follows that key, not just the path.
                val options = RequestOptions()
                    .signature(ObjectKey(AppUtils.getFileKey(item.detail.name)))
                    .error(if (listMode) R.drawable.photo_none_max else R.drawable.photo_none)
                    .centerCrop()
                    .dontAnimate()
                // Frees any pending load on this reused view before starting the new one.
                AppHelper.releaseGlideTarget(binding.mediumThumbnail)
                Glide.with(context).asDrawable().load(item.detail.name)
                    .listener(
                        ImageLoadListener(
                            this@ImageBigProvider,
                            item,
                            binding,
                            0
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
            // The cover and the check icon both follow item.active.
            if (item.active) {
                binding.mediumThumbnailCover.visibility = View.VISIBLE
                binding.image.setImageResource(R.drawable.selected)
            } else {
                binding.mediumThumbnailCover.visibility = View.GONE
                binding.image.setImageResource(R.drawable.unsel)
            }
            // A null detail shows as size 0.
            binding.tvSize.text = FileSizeUtils.formatFileSize(item.detail?.size ?: 0L)
            if (listMode) {
                binding.ivStyle.setImageResource(R.drawable.list_mode)
            } else {
                binding.ivStyle.setImageResource(R.drawable.grid_mode)
            }
            // A new holder is made on every bind, so each rebind replaces the row's touch listener
            // and its position.
            val gesture = GestureHolder()
            gesture.item = item
            gesture.enabled = true
            val root = binding.root
            val context = context
            val handler = SheetStateHandler(position, this)
            gesture.view = root
            gesture.listener = handler
            gesture.detector = GestureDetector(context, GestureListener(gesture, context))
            binding.root.setOnTouchListener(gesture)
        }
    }
}
