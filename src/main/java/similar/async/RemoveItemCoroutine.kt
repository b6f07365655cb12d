/*
 * Removes one group from the list in place, publishes a copy to the LiveData or null on failure,
 * and recomputes the summary. The strings from collectSelected are gathered before the removal and
 * are dispatched in batches afterwards.
 */
package similar.async

import app.dispatch.TypedDispatcher
import kotlinx.coroutines.flow.FlowCollector
import app.core2.MediaSyncHelper
import model.SimilarGroup
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel

/**
 * Removes the group at [groupIndex], publishes the new list (null on failure) and emits true.
 */
suspend fun FlowCollector<Boolean>.removeItemCoroutine(
    viewModel: SimilarViewModel,
    groupList: MutableList<SimilarGroup>?,
    groupIndex: Int
) {
    val mutableGroups = viewModel.similarGroupsLiveData
    var result: MutableList<SimilarGroup>? = groupList
    var selected: ArrayList<String>? = null
    var hasError = false
    try {
        selected = ObserveModeJob.collectSelected(groupIndex, groupList, true)
        // size - 1 >= groupIndex means the index is in range: with a size of 3, indices 0 to 2 are
        // removed, and index 3 nulls the result instead.
        if (groupList!!.size - 1 >= groupIndex) {
            groupList.removeAt(groupIndex)
        } else {
            result = null
        }
    } catch (e: Exception) {
        hasError = true
        result = null
    }
    if (hasError) {
        mutableGroups.postValue(null)
    } else {
        try {
            MediaSyncHelper.dispatchInBatches900(selected ?: ArrayList(), TypedDispatcher(11))
            mutableGroups.postValue(result?.let { ArrayList(it) })
        } catch (e: Exception) {
            mutableGroups.postValue(null)
        }
    }
    // This runs even after an error, with a null result.
    SimilarViewModel.computeSimilarSummary(viewModel, result)
    emit(true)
}
