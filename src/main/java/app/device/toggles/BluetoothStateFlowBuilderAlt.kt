/*
 * Same as the other Bluetooth flow builder, except the TorchStateCollector receives 1 rather than
 * 0 with the callbacks.
 */
package app.device.toggles

import android.bluetooth.BluetoothAdapter
import kotlinx.coroutines.flow.flow

suspend fun bluetoothStateFlowBuilderAlt(
    adapter: BluetoothAdapter,
    enabled: Boolean,
    block: FlashlightCallbacks?
) {

    flow<Boolean> {
        emit(ConnectivityUtils.setBluetoothEnabled(adapter, enabled))
    }.collect(TorchStateCollector(block, 1))

}
