/*
 * Toggles the entry at position under the view model's lock, recomputes stats, then emits index
 * codes for LiveDataCollector kind 0.
 */
package app.cylelor

import app.model.StateInfo
import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorViewModel

class ItemStateEmitter(
    private val model: CyleLorViewModel,
    private val list: List<StateInfo>,
    private val position: Int,
) {
    /**
     * 处理点击状态Emit
     * @param collector
     */
    suspend fun emitState(collector: FlowCollector<ArrayList<Int>>) {
        val ints = ArrayList<Int>()
        synchronized(model.lock) {
            val info = list[position]
            // A level 8 header toggles its whole day and yields just -1; any other entry yields
            // toggleItem's result followed by its own position.
            if (info.level == 8) {
                model.cache.toggleDay(info, list, model.selectedItems)
                ints.add(-1)
            } else {
                ints.add(
                    model.cache.toggleItem(
                        info,
                        list,
                        position
                    )
                )
                ints.add(position)
            }
            CyleLorViewModel.computeStats(model, list)
        }
        collector.emit(ints)
    }

}
