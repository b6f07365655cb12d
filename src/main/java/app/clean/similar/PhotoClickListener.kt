/*
 * Handles a tap on a photo in a similar-group pager row by opening the activity's full-screen
 * gallery at that photo. If the record's tag is flagged in the shared errorMap, it only shows the
 * keep-one tip toast. Otherwise it follows the callback chain from the pager adapter through the
 * list adapter to SimilarActivity. It turns the group's records into ItemInfo entries carrying
 * each path and checked state. It then passes them to the gallery with a MediaParams describing
 * the thumbnail's screen position and sizes, registers a SheetStateHandler for the pager's
 * position and marks the preview as open.
 */
package app.clean.similar

import android.view.View
import app.util7.AppUtils
import app.gallery.ItemInfo
import app.gallery.MediaParams
import model.SimilarGroup
import app.model.ShortRecord
import callback.GalleryViewCallback as PostTask
import app.ui.SheetStateHandler
import app.toast.ToastHelper
import touch.assistivetouch.easytouch.clean.adapter.SimilarListAdapter
import touch.assistivetouch.easytouch.clean.adapter.SimilarViewPagerListAdapter
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import touch.assistivetouch.easytouch.databinding.ItemCleanPhotoViewpagerBinding
import touch.assistivetouch.easytouch.utils.base.adapter.baseHolder.VBViewHolder
import app.adapter.DispatchAdapter
import touch.assistivetouch.easytouch.R

class PhotoClickListener(
    val res: ShortRecord?,
    private val adapter: SimilarViewPagerListAdapter,
    private val holder: VBViewHolder<ItemCleanPhotoViewpagerBinding>,
    private val binding: ItemCleanPhotoViewpagerBinding
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The lookup uses the companion-level errorMap, so a flag for a tag applies to every row
        // showing it; a null record looks up a null key.
        val error = SimilarViewPagerListAdapter.errorMap[res?.tag]
        when {
            error != null -> {
                val context = adapter.context
                val string = adapter.context.getString(R.string.similar_keep_one_tip)
                ToastHelper.showToast(context, R.drawable.ic_toast_success, string)
            }
            else -> {
                val channel = adapter.callback
                if (channel != null) {
                    val position = adapter.position
                    val adapterPosition = holder.adapterPosition
                    val thumbnail = binding.mediumThumbnail
                    val listCallback = (channel.listAdapter as SimilarListAdapter).callback
                    if (listCallback != null) {
                        // list stays null when the channel has no group, and the emptiness check
                        // below then skips the gallery entirely.
                        var list: List<ShortRecord?>? = null
                        val group = channel.group as SimilarGroup?
                        if (group != null) {
                            list = group.items
                        }
                        if (!AppUtils.isNullOrEmpty(list)) {
                            // Entries keep the group's order, so index adapterPosition in items is
                            // the tapped photo.
                            val items = ArrayList<ItemInfo>()
                            // list is non-null here because the emptiness check above passed.
                            val size = list!!.size
                            for (i in 0 until size) {
                                val path = list[i]!!.tag
                                val checked = list[i]!!.enabled
                                val item = ItemInfo()
                                item.name = path
                                item.selected = checked
                                items.add(item)
                            }
                            val activity = listCallback.target as SimilarActivity
                            val galleryView = activity.galleryView
                            if (galleryView != null) {
                                try {
                                    val params = MediaParams()
                                    params.location = intArrayOf(-1, -1)
                                    params.drawableWidth = 0
                                    params.drawableHeight = 0
                                    params.viewWidth = 0
                                    params.viewHeight = 0
                                    // An out-of-range adapterPosition, such as -1 while the holder
                                    // is unbound, throws here, and the catch skips the rest of the
                                    // gallery setup.
                                    params.path = items[adapterPosition].name
                                    params.position = adapterPosition
                                    val location = IntArray(2)
                                    // getLocationOnScreen fills the array with the thumbnail's
                                    // left and top in screen pixels.
                                    thumbnail.getLocationOnScreen(location)
                                    params.location = location
                                    // Drawable bounds give the image size as drawn, which can
                                    // differ from the view size stored next.
                                    val width = thumbnail.drawable.bounds.width()
                                    val height = thumbnail.drawable.bounds.height()
                                    params.viewWidth = thumbnail.width
                                    params.viewHeight = thumbnail.height
                                    params.drawableHeight = height
                                    params.drawableWidth = width
                                    thumbnail.scaleType
                                    // 0 is View.VISIBLE; post only queues its task on the view's
                                    // message queue, so it runs after bindItems below has
                                    // returned.
                                    galleryView.visibility = 0
                                    galleryView.post(PostTask(galleryView, 15))
                                    galleryView.bindItems(items, params)
                                } catch (e: Exception) {
                                    // Failures while opening the preview are ignored
                                }
                            }
                            // This runs even when galleryView was null or the setup threw, because
                            // the safe call skips only a missing view.
                            activity.galleryView?.setCallBackPosition(SheetStateHandler(activity, position))
                            activity.previewOpened = true
                        }
                    }
                }
            }
        }
    }
}
