package touch.assistivetouch.easytouch.clean.similar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.SimilarGroup
import similar.async.SimilarLoadFlow
import similar.async.findMissingFilesCoroutine
import similar.async.updateSelectionCoroutine

// The jobs of the similar-photo screen, run from its coroutines on the view model

// Checks or unchecks every photo but the best of each group
suspend fun SimilarViewModel.toggleSelectAll(selectAll: Boolean) {
    val groups = similarGroupsLiveData.value as? List<SimilarGroup>
    flow<List<SimilarGroup>> { updateSelectionCoroutine(this@toggleSelectAll, groups, selectAll) }
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect {
            similarGroupsLiveData.postValue(ArrayList(it))
            SimilarViewModel.computeSimilarSummary(this@toggleSelectAll, it)
        }
}

// Drops the cached photos that are gone from the disk, then loads the groups (always when force),
// off the main thread as the bus-driven reload does (SimilarMessageObserver)
suspend fun SimilarViewModel.syncMediaFiles(force: Boolean) {
    flow<Boolean> {
        var missing = false
        FlowCollector<Boolean> { missing = it }.findMissingFilesCoroutine()
        if (missing || force) SimilarLoadFlow(this@syncMediaFiles, this)
    }
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect()
}

// Takes the paths that were deleted elsewhere out of the groups; a group of one photo is dropped
fun SimilarViewModel.applyScanResults(paths: Any?) {
    val removed = (paths as? Collection<*>)?.toHashSet() ?: return
    val groups = (similarGroupsLiveData.value as? List<SimilarGroup?>) ?: return
    val remaining = ArrayList<SimilarGroup>()
    for (group in groups) {
        if (group == null) continue
        group.records.removeAll { it.tag in removed }
        if (group.records.size > 1) remaining.add(group)
    }
    similarGroupsLiveData.postValue(remaining)
    SimilarViewModel.computeSimilarSummary(this, remaining)
}
