package app.cylelor

import app.inject.CrashLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class LoadLargeFilesCoroutine(
    val activity: CyleLorActivity,
    val includeHidden: Boolean,
    val showProgress: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        if (activity.isTodoMode) {
            val model = activity.viewModel
            val adapter = activity.adapter
            val set = adapter?.selectedPaths
            model.todoMode = true
            // flowOn moves only the loader onto IO; collect still runs in the launching scope,
            // which for lifecycleScope is the main thread.
            val loadFlow = flow { MediaListLoader(model, includeHidden, set, showProgress).load(this) }.flowOn(kotlinx.coroutines.Dispatchers.IO)
            val errorHandler = CrashLogger(3, null, 22)
            loadFlow.catch { it.printStackTrace() }.collect(BooleanSink.FIRST)
        } else {
            val model2 = activity.viewModel
            val adapter3 = activity.adapter
            val set3 = adapter3?.selectedPaths
            model2.todoMode = false
            val loadFlow3 = flow { SecondaryListLoader(model2, includeHidden, set3, showProgress).load(this) }.flowOn(kotlinx.coroutines.Dispatchers.IO)
            val errorHandler3 = CrashLogger(3, null, 23)
            loadFlow3.catch { it.printStackTrace() }.collect(BooleanSink.SECOND)
        }
    }

    // Runs the load in the caller's coroutine
    suspend fun load() = kotlinx.coroutines.coroutineScope { invoke(this) }
}
