/*
 * Applies the activity's select-all flag to every group in its adapter list on the IO dispatcher,
 * then posts a fresh ArrayList copy of the updated groups to the view model's LiveData.
 */
package similar.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.SimilarGroup
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

internal suspend fun loadSimilarCoroutine(host: SimilarActivity) {
    val viewModel = host.viewModel
    val adapter = host.listAdapter
    val groups = adapter?.data
    // The flag is read once here, so later changes do not affect this run.
    val selected = host.selectAllFlag
    flow<List<SimilarGroup>> {
        updateSelectionCoroutine(viewModel, groups, selected)
    }.flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect { viewModel.similarGroupsLiveData.postValue(ArrayList(it)) }
}
