/*
 * Runs DateGroupBuilder for the given list on the IO dispatcher and reports completion through
 * LiveDataCollector kind 1.
 */
package app.cylelor

import app.model.StateInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorActivity

class MediaScanLoader(
    private val activity: CyleLorActivity,
    private val selectedList: List<StateInfo>?,
) {
    /**
     * 扫描Scan
     */
    suspend fun scan() {
        val viewModel = activity.viewModel

        // A null list skips everything, errors are swallowed by catch, and completion posts -1 to
        // progress.
        selectedList?.let { flow<Boolean> { DateGroupBuilder(viewModel, it).build(this) }.flowOn(Dispatchers.IO).catch {}
            .collect(LiveDataCollector(viewModel, 1)) }
    }
}
