package similar.async

import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel

/**
 * Receives whether cached photos were found missing from disk, and then reloads the similar groups.
 */
class SimilarScanCallback(val viewModel: SimilarViewModel, val kind: Int) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            SimilarLoadFlow(viewModel, FlowCollector { })
        }
    }
}
