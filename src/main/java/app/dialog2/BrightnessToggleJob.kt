/*
 * Runs torchStateCollector2 with the given flag inside a flow, swallows any exception it throws
 * and passes emitted values to ActionCollector.ignore.
 */
package app.dialog2

import app.device.toggles.torchStateCollector2
import app.service.coroutines.ActionCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

class BrightnessToggleJob(private val enabled: Boolean) {
    suspend fun run() {
        flow<Boolean> { torchStateCollector2(enabled, this) }
            .catch { }
            .collect(ActionCollector.ignore)
    }
}
