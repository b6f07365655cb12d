/*
 * Selects or clears every entry through the cache under the view model's lock, mirrors that in
 * selectedItems, then posts progress and stats and emits true.
 */
package app.cylelor

import app.model.StateInfo
import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorViewModel

class SelectionUpdater(
    private val model: CyleLorViewModel,
    private val list: List<StateInfo>,
    private val selectAll: Boolean,
) {
    /**
     * 更新Update
     * @param collector
     */
    suspend fun update(collector: FlowCollector<Boolean>) {
        synchronized(model.lock) {
            // The returned stats are posted as they are, rather than through computeStats.
            val stats = model.cache.selectAll(list, selectAll)
            val selSet = model.selectedItems
            // Only level 1 entries contribute names to the set; clearing it when selectAll is
            // false empties it entirely.
            if (selSet != null) {
                if (selectAll) {
                    for (i in list.indices) {
                        val info = list[i]
                        if (info.level == 1) {
                            selSet.add(info.detail.name)
                        }
                    }
                } else {
                    selSet.clear()
                }
            }
            // -1 is the same progress value LiveDataCollector posts at completion.
            model.progressLiveData.postValue(-1)
            model.statsLiveData.postValue(stats)
        }
        collector.emit(true)
    }

}
