package app.device.toggles

import kotlinx.coroutines.flow.FlowCollector

/**
 * Asks the store from rateHelper to set the requested torch state and emits setTorch's Boolean
 * result.
 */
suspend fun torchStateCollector2(enabled: Boolean, collector: FlowCollector<Boolean>) =
    collector.emit(TorchController.rateHelper.getStore().setTorch(enabled))
