package similar.async

import sdk.AdSdk
import app.dispatch.TypedDispatcher
import app.text.AppHelper
import kotlinx.coroutines.flow.FlowCollector
import app.core2.MediaSyncHelper
import model.SimilarGroup
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel
import app.util7.AppUtils

/**
 * Deletes the selected items of the group at [groupIndex], drops the group when at most
 * one item is left, and emits the deleted selection (or null when nothing was selected).
 */
suspend fun FlowCollector<ArrayList<String>?>.removeGroupCoroutine(
    groupList: List<SimilarGroup?>?,
    viewModel: SimilarViewModel,
    groupIndex: Int
) {
    val remaining = ArrayList(groupList!!)
    val selected = ObserveModeJob.collectSelected(groupIndex, remaining, false)
    if (!AppUtils.isNullOrEmpty(selected)) {
        val app = viewModel.application
        AppHelper.decodeString("", "")
        AdSdk.instance.ensureInitialized(app)
        MediaSyncHelper.deleteFilesWithProgress(selected, null)
        MediaSyncHelper.dispatchInBatches900(selected, TypedDispatcher(10))
        if (groupIndex < remaining.size) {
            if ((remaining[groupIndex]?.items?.size ?: 0) <= 1) {
                remaining.removeAt(groupIndex)
            }
        }
        viewModel.similarGroupsLiveData.postValue(remaining)
        SimilarViewModel.computeSimilarSummary(viewModel, remaining)
        emit(selected)
    } else {
        emit(null)
    }
}
