/*
 * Recomputes each date header's checked state from the active flags of the entries under it. A
 * first pass groups the list by detail.author into headers (level 8) and per-title name lists. A
 * second pass walks the list in order, counting active non-header entries for the current title,
 * and marks the header active when that count equals the title's name count. All of this runs
 * under the view model's lock; stats are then recomputed and true is emitted.
 */
package app.cylelor

import android.text.TextUtils
import app.model.StateInfo
import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorViewModel

class DateGroupBuilder(
    private val model: CyleLorViewModel,
    private val list: List<StateInfo>,
) {
    /**
     * 构建Build
     * @param collector
     */
    suspend fun build(collector: FlowCollector<Boolean>) {
        // emit is kept outside this block because Kotlin does not allow a suspension point inside
        // synchronized.
        synchronized(model.lock) {
            var lastDateTitle = ""
            val dataMap = HashMap<String, ArrayList<String>>()
            var dateInfoMap = HashMap<String, StateInfo>()
            try {
                var data: StateInfo?
                for (i in list.indices) {
                    data = list[i]
                    val title = data.detail?.author
                    if (title != null) {
                        // Level 8 marks a header; a later header with the same title replaces an
                        // earlier one in the map.
                        if (data.level == 8) {
                            dateInfoMap[title] = data
                        } else {
                            if (dataMap.containsKey(title)) {
                                val list = dataMap[title]!!
                                list.add(data.detail.name)
                            } else {
                                val dateMediaList = ArrayList<String>()
                                dateMediaList.add(data.detail.name)
                                dataMap[data.detail.author] = dateMediaList
                            }
                        }
                    }
                }
                var sumSelecteSize = 0
                for (i in list.indices) {
                    data = list[i]
                    val title = data.detail?.author
                    if (title != null) {
                        if (lastDateTitle == title) {
                            if (data.level != 8 && data.active) {
                                sumSelecteSize += 1
                            }
                            val dataInfo = dateInfoMap[title]
                            if (dataInfo != null) {
                                val dateMediaList = dataMap[title]
                                dataInfo.active =
                                    dateMediaList != null && sumSelecteSize == dateMediaList.size
                            }
                        } else if (TextUtils.isEmpty(lastDateTitle)) {
                            if (data.level != 8 && data.active) {
                                sumSelecteSize += 1
                            }
                            val dataInfo = dateInfoMap[title]
                            if (dataInfo != null) {
                                val dateMediaList = dataMap[title]
                                dataInfo.active =
                                    dateMediaList != null && sumSelecteSize == dateMediaList.size
                            }
                        } else {
                            // On a new title the count restarts at zero and this entry is not
                            // counted. Example: header A, then two active A items, gives a count
                            // of 2 against a list size of 2, so header A becomes active.
                            sumSelecteSize = 0
                        }
                        lastDateTitle = title
                    }
                }
                CyleLorViewModel.computeStats(model, list)
            } catch (e: Throwable) {
                // Errors are only printed, and true is still emitted afterwards.
                e.printStackTrace()
            }
        }
        collector.emit(true)
    }

}
