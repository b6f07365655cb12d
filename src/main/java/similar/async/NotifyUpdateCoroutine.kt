package similar.async

import kotlinx.coroutines.flow.FlowCollector
import model.SimilarGroup
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel

/**
 * Recomputes the similar summary for [groupList] and emits true.
 */
internal suspend fun FlowCollector<Boolean>.notifyUpdateCoroutine(
    viewModel: SimilarViewModel,
    groupList: ArrayList<SimilarGroup?>
) {
    SimilarViewModel.computeSimilarSummary(viewModel, groupList)
    emit(true)
}
