/*
 * Feeds each brightness value from the dialog's samples flow to a new BrightnessWriter, suspending
 * until its coroutine is cancelled.
 */
package app.dialog2

import app.device.toggles.DevicePerformanceLevel
import app.di.LeadActivityGate
import logging.DebugLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.sample

class BrightnessSampler(private val dialog: BrightnessDialog) {

    suspend fun sample() {
        // Low-performance devices take at most one value per 20 ms, while others get every value.
        // conflate and collectLatest keep only the newest value when writes fall behind.
        val interval = when (LeadActivityGate.performanceLevel) {
            DevicePerformanceLevel.LOW -> 20L
            else -> 0L
        }
        DebugLog.debug("BrightnessDialog", "get brightnessSampleInterval By DevicePerformanceLevel, brightnessSampleInterval = $interval")
        val source: Flow<Int> = if (interval > 0L) dialog.samples.sample(interval) else dialog.samples
        source.conflate().collectLatest { level ->
            val writer = BrightnessWriter(dialog)
            writer.brightness = level
            writer.write()
        }
    }
}
