package app.overlay2

import app.device.toggles.TorchToggleCollector
import app.flows.Listener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

suspend fun startForegroundCoroutine() {
    flow(TorchToggleCollector())
        .catch(Listener())
        .collect()
}
