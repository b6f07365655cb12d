/*
 * Shows large files as dated headers followed by image rows, picking a provider from each item's
 * level. It keeps the paths of selected files in selectedPaths. The header provider gets a
 * HeaderSelectionHandler for this adapter. The image provider gets a CallbackLambda tied to it.
 */
package touch.assistivetouch.easytouch.clean.adapter

import android.widget.ImageView
import app.bridge.DispatchHolder
import app.inject.CallbackLambda
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.permission.AppHelper
import app.model.StateInfo
import selection.HeaderSelectionHandler
import touch.assistivetouch.easytouch.R

class LargeFileListAdapter(
    listMode: Boolean,
    val selectionCallback: DispatchHolder
) : BaseProviderMultiAdapter<StateInfo>() {

    /**
     * Keeps insertion order and ignores duplicate adds.
     */
    val selectedPaths = LinkedHashSet<String>()

    init {
        addItemProvider(BigFileHeaderProvider(HeaderSelectionHandler(this, listMode)))
        addItemProvider(ImageBigProvider(listMode, CallbackLambda(this, 11)))
    }

    override fun getItemType(data: List<StateInfo>, position: Int): Int {
        // Must be 8 (header) or 1 (image). No provider is registered here for any other level.
        return data[position].level
    }

    /**
     * Sets the row's active flag to markAll and mirrors it in selectedPaths. A path is added only
     * when the item has a detail and a name, but removal always runs.
     */
    fun setItemSelected(index: Int, markAll: Boolean) {
        data[index].active = markAll
        val path = if (data[index].detail != null && data[index].detail.name != null
        ) data[index].detail.name else ""
        try {
            if (data[index].active) {
                if (data[index].detail != null && data[index].detail.name != null) {
                    selectedPaths.add(path)
                }
            } else {
                selectedPaths.remove(path)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        super.onViewRecycled(holder)
        // Only image rows hold a Glide target, so only they are released on recycle.
        if (holder.itemViewType == 1) {
            AppHelper.releaseGlideTarget(
                holder.getView<ImageView>(R.id.medium_thumbnail)
            )
        }
    }

    companion object {
        const val TYPE_HEADER = 0
    }
}
