/*
 * Runs torchToggleCollector inside a cold flow, prints any exception it throws, and suspends until
 * it finishes.
 */
package app.overlay2

import app.device.toggles.torchToggleCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

suspend fun startForegroundCoroutine() {
    flow<Boolean> { torchToggleCollector(this) }
        .catch { it.printStackTrace() }
        .collect()
}
