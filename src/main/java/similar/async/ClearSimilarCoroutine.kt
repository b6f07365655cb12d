/*
 * Runs removeItemCoroutine for one group on the IO dispatcher, printing any thrown error and
 * discarding the emitted values.
 */
package similar.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity

internal suspend fun clearSimilarCoroutine(host: SimilarActivity, groupIndex: Int) {
    val viewModel = host.viewModel
    val adapter = host.listAdapter
    // Null when the activity has no adapter, in which case the removal posts a null list.
    val groups = adapter?.data
    flow<Boolean> {
        removeItemCoroutine(viewModel, groups, groupIndex)
    }.flowOn(Dispatchers.IO)
        .catch { it.printStackTrace() }
        .collect { }
}
