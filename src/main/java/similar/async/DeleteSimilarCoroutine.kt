/*
 * Runs SimilarToggleFlow for one group on the IO dispatcher, drains the resulting flow, and prints
 * any error instead of rethrowing it.
 */
package similar.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.SimilarGroup
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

internal suspend fun deleteSimilarCoroutine(
    host: SimilarActivity,
    groupIndex: Int,
    selectedCount: Int,
    groups: List<SimilarGroup>
) {
    val viewModel = host.viewModel
    // this is the flow builder's own collector, handed over so the call can emit into it.
    flow { SimilarToggleFlow(groups, groupIndex, viewModel, selectedCount, this) }
        .flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect()
}
