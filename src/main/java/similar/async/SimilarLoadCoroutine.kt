/*
 * Runs removeGroupCoroutine for the given groups and position on the IO dispatcher and collects
 * the flow with an EventCollector, dropping any exception the flow throws.
 */
package similar.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import touch.assistivetouch.easytouch.clean.similar.SimilarActivity
import model.SimilarGroup
import app.cleanup.EventCollector

/** Runs the group removal off the main thread and collects its result. */
internal suspend fun SimilarLoadCoroutine(
    activity: SimilarActivity, items: List<SimilarGroup?>, position: Int) {
    val model = activity.viewModel
    val groupFlow = flow<ArrayList<String>?> { removeGroupCoroutine(items, model, position) }.flowOn(Dispatchers.IO)
    // The empty catch swallows upstream exceptions, so collection ends normally.
    groupFlow.catch { }.collect(EventCollector(null, 1))
    return
}
