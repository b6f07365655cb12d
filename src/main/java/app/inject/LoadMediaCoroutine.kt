/*
 * Copies comeFrom into the view model and runs queryMediaCoroutine for the current path on the IO
 * dispatcher, suspending until it finishes. A null path skips all of it, and any exception from
 * the query is swallowed.
 */
package app.inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity

suspend fun MediaPreviewActivity.loadMediaCoroutine() {
    val path = this.currentPath
    if (path != null) {
        val model = this.viewModel
        model.comeFrom = this.comeFrom
        val queryFlow = flow<Boolean> {
            queryMediaCoroutine(path, model)
        }
        val dispatchedFlow = queryFlow.flowOn(
            Dispatchers.IO
        )

        dispatchedFlow.catch { }.collect { }
    }
}
