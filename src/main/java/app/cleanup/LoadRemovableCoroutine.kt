/*
 * Deletes the given items and reports the outcome to the view model: the removal flow runs on
 * Dispatchers.IO, any failure is logged and turned into false, and the Boolean is collected by an
 * EventCollector of kind 0 in the caller's context.
 */
package app.cleanup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import touch.assistivetouch.easytouch.clean.remove.FileRemoveActivity

class LoadRemovableCoroutine(val activity: FileRemoveActivity, val removable: ArrayList<*>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = activity.viewModel
        flow(RefreshDataCoroutine(removable, viewModel))
            .flowOn(Dispatchers.IO)
            .catch(ErrorLoggingCoroutine())
            .collect(EventCollector(viewModel, 0))
    }
}
