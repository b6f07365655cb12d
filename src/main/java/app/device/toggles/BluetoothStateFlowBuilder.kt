/*
 * Wraps a single call that turns Bluetooth on or off in a flow and passes its Boolean result to a
 * TorchStateCollector built with the callbacks and 0.
 */
package app.device.toggles

import android.bluetooth.BluetoothAdapter
import kotlinx.coroutines.flow.flow

suspend fun bluetoothStateFlowBuilder(
    adapter: BluetoothAdapter,
    enabled: Boolean,
    block: FlashlightCallbacks?
) {

    flow<Boolean> {
        emit(ConnectivityUtils.setBluetoothEnabled(adapter, enabled))

    }.collect(TorchStateCollector(block, 0))

}
