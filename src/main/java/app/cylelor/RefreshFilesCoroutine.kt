/*
 * Applies the activity's select-all flag, read once when the coroutine starts, to the given list
 * through SelectionUpdater on the IO dispatcher. Errors are printed and dropped, and emitted
 * values reach BooleanSink.THIRD in the caller's context.
 */
package app.cylelor

import app.inject.CrashLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class RefreshFilesCoroutine(
    val activity: CyleLorActivity,
    val list: List<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val model = activity.viewModel
        val isActive = activity.showHeader
        val selectionUpdater = SelectionUpdater(model, list as List<app.model.StateInfo>, isActive)
        val updateFlow = flow { selectionUpdater.update(this) }.flowOn(kotlinx.coroutines.Dispatchers.IO)
        val errorHandler = CrashLogger(3, null, 19)
        updateFlow.catch { it.printStackTrace() }.collect(BooleanSink.THIRD)
    }
}
