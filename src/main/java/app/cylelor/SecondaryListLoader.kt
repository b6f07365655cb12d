/*
 * Like the full loader, but builds pages only from queryRecent records; it syncs selected paths,
 * publishes pages and stats, then emits true.
 */
package app.cylelor

import kotlinx.coroutines.flow.FlowCollector
import app.core2.MediaSyncHelper
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorViewModel

class SecondaryListLoader(
    private val model: CyleLorViewModel,
    private val selectAll: Boolean,
    private val selectedPaths: LinkedHashSet<String>?,
    private val notifyChanged: Boolean,
) {
    /**
     * 二次获取列表Load
     * @param collector
     */
    suspend fun load(collector: FlowCollector<Boolean>) {
        // The try wraps the whole lock block, and errors here are not printed.
        try {
            synchronized(model.lock) {
                val filterList = MediaSyncHelper.getFileDao().queryRecent()
                val mediaList = model.cache.build(filterList, selectAll)
                if (selectedPaths != null) {
                    // selectAll adds the names of level 1 entries, anything else clears the set,
                    // and a null set is skipped.
                    if (selectAll) {
                        for (i in mediaList.indices) {
                            val d = mediaList[i]
                            if (d.level == 1) {
                                selectedPaths.add(d.detail.name)
                            }
                        }
                    } else {
                        selectedPaths.clear()
                    }
                }
                if (notifyChanged) {
                    model.loadingLiveData.postValue(true)
                }
                model.pagesLiveData.postValue(mediaList)
                CyleLorViewModel.computeStats(model, mediaList)
            }
        } catch (e: Exception) {
            // On failure the pages are posted as null, and true is still emitted.
            model.pagesLiveData.postValue(null)
        }
        collector.emit(true)
    }

}
