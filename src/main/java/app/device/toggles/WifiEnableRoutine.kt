/*
 * Calls setWifiEnabled once inside a single-value flow, turns any exception into false, and passes
 * that result to an EventCollector built from the callback and 2.
 */
package app.device.toggles

import android.net.wifi.WifiManager
import app.cleanup.EventCollector
import app.delegate.TaggedDelegate
import kotlinx.coroutines.flow.flow

@Suppress("DEPRECATION")
suspend fun wifiEnableRoutine(
    wifiManager: WifiManager,
    enable: Boolean,
    callback: TaggedDelegate
) {
    flow {
        emit(runCatching { wifiManager.setWifiEnabled(enable) }.getOrDefault(false))
    }.collect(EventCollector(callback, 2))
}
