package similar.async

import app.util7.AppUtils
import app.core2.MediaSyncHelper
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
        val aStripKeepFront = holder.buildGroups(holder.groupRecords(list), true)
        if (AppUtils.isNotEmpty(aStripKeepFront)) {
            groupsLiveData.postValue(aStripKeepFront)
        } else {
            groupsLiveData.postValue(null)
        }
        SimilarViewModel.computeSimilarSummary(model, aStripKeepFront)
        if (holder.pendingItems.size > 0) {
            val pending = holder.pendingItems
            if (pending.size <= 900) MediaSyncHelper.getSecondaryDao().deleteByKeys(pending) else {
                // Number of parts needed so that each part holds at most 900 items
                val batches = with(MediaSyncHelper) { pending.splitIntoParts(if (pending.size % 900 == 0) pending.size / 900 else pending.size / 900 + 1) }
                for (batch in batches) {
                    MediaSyncHelper.getSecondaryDao().deleteByKeys(batch as List<*>)
                }
            }
        }
        collector.emit(true)
        return
    }
}
