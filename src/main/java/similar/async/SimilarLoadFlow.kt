/*
 * Reads every stored record from the secondary DAO, groups them, and posts the groups to
 * similarGroupsLiveData, or posts null when there are none. It then recomputes the summary,
 * dispatches pending items, and emits true. An empty store posts null and returns without
 * emitting.
 */
package similar.async

import app.util7.AppUtils
import app.core2.MediaSyncHelper
import app.dispatch.TypedDispatcher
import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel

/** Loads the similar groups and publishes them to the view model. */
internal suspend fun SimilarLoadFlow(model: SimilarViewModel, collector: FlowCollector<Boolean>) {
    val list = MediaSyncHelper.getSecondaryDao().getAll()
    val isEmpty = AppUtils.isNullOrEmpty(list)
    val groupsLiveData = model.similarGroupsLiveData
    if (isEmpty) {
        groupsLiveData.postValue(null)
        return
    } else {
        val holder = model.resultHolder
        // Grouping runs first, then buildGroups with true; the observer's reload path passes false
        // here.
        val aStripKeepFront = holder.buildGroups(holder.groupRecords(list), true)
        if (AppUtils.isNotEmpty(aStripKeepFront)) {
            groupsLiveData.postValue(aStripKeepFront)
        } else {
            // An empty build result still recomputes the summary and emits true, unlike an empty
            // store.
            groupsLiveData.postValue(null)
        }
        SimilarViewModel.computeSimilarSummary(model, aStripKeepFront)
        // Pending items are dispatched only when the holder has some, in batches through a type-9
        // dispatcher.
        if (holder.pendingItems.size > 0) {
            MediaSyncHelper.dispatchInBatches900(holder.pendingItems, TypedDispatcher(9))
        }
        collector.emit(true)
        return
    }
}
