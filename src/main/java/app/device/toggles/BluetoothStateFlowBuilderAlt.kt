package app.device.toggles

import android.bluetooth.BluetoothAdapter
import kotlinx.coroutines.flow.flow

suspend fun bluetoothStateFlowBuilderAlt(
    adapter: BluetoothAdapter,
    enabled: Boolean,
    block: FlashlightCallbacks
) {

    flow {
        emit(setBluetoothEnabled(adapter, enabled))
    }.collect(EntryPointHolder(block, 1))

}
