/*
 * Rebuilds the full media list from every DAO record under the view model's lock, syncs the
 * selected-path set, publishes the pages, recomputes stats, then emits true.
 */
package app.cylelor

import kotlinx.coroutines.flow.FlowCollector
import app.core2.MediaSyncHelper
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorViewModel

class MediaListLoader(
    private val model: CyleLorViewModel,
    private val selectAll: Boolean,
    private val selectedPaths: LinkedHashSet<String>?,
    private val notifyChanged: Boolean,
) {
    /**
     * 对状态发出信号
     * @param collector
     */
    suspend fun load(collector: FlowCollector<Boolean>) {
        synchronized(model.lock) {
            try {
                val allMedia = MediaSyncHelper.getFileDao().queryAll()
                val mediaList = model.cache.build(allMedia, selectAll)
                // With selectAll, the names of level 1 entries are added to the set; otherwise the
                // set is cleared. A null set is left untouched.
                if (selectedPaths != null) {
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
                    // postValue is used because this runs off the main thread.
                    model.loadingLiveData.postValue(true)
                }
                model.pagesLiveData.postValue(mediaList)
                CyleLorViewModel.computeStats(model, mediaList)
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the pages are posted as null, and true is still emitted below.
                model.pagesLiveData.postValue(null)
            }
        }
        collector.emit(true)
    }

}
