/*
 * Forwards emitted values to progressLiveData. Kind 0 posts each integer of a list in order; any
 * other kind posts -1 once.
 */
package app.cylelor

import kotlinx.coroutines.flow.FlowCollector
import touch.assistivetouch.easytouch.clean.cylelor.CyleLorViewModel

class LiveDataCollector(
    private val model: CyleLorViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                for (i in value as ArrayList<Int>) {
                    model.progressLiveData.value = i
                    // Posting stops right after a -1, so any later values are dropped.
                    if (i == -1) {
                        break
                    }
                }
            }
            else -> {
                model.progressLiveData.value = -1
            }
        }
    }
}
