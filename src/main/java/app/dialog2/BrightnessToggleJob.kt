package app.dialog2

import app.device.toggles.ConnectivityUtils
import kotlinx.coroutines.flow.catch

class BrightnessToggleJob(private val enabled: Boolean) {
    suspend fun run() {
        ConnectivityUtils.toggleFlow(enabled)
            .catch { }
            .collect(ToggleStateCollector)
    }
}
