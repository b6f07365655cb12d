package similar.async

import kotlinx.coroutines.flow.FlowCollector
import model.SimilarGroup
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel
import app.util7.AppUtils

/**
 * Checks or unchecks every item of every group and emits the updated groups.
 */
suspend fun FlowCollector<List<SimilarGroup>>.updateSelectionCoroutine(
    viewModel: SimilarViewModel,
    groupList: List<SimilarGroup>?,
    selectAll: Boolean
) {
    val result: List<SimilarGroup>
    if (AppUtils.isNullOrEmpty(groupList)) {
        result = ArrayList()
    } else {
        for (i in groupList!!.indices) {
            val group = groupList[i]
            val hasItems = AppUtils.isNotEmpty(group.items)
            val items = group.items
            val startIdx = if (selectAll) 1 else 0
            // When selecting all, the first item of each group stays unchecked
            if (hasItems && selectAll) {
                items[0].enabled = false
            }
            for (j in startIdx until items.size) {
                items[j].enabled = startIdx != 0
            }
        }
        result = groupList
    }
    SimilarViewModel.computeSimilarSummary(viewModel, result)
    emit(result)
}
