package app.device.toggles

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the store's current torchOn, requests the opposite state and emits setTorch's Boolean
 * result to the collector.
 */
suspend fun torchToggleCollector(collector: FlowCollector<Boolean>) = collector.emit(
    TorchController.rateHelper.getStore().setTorch(!TorchController.rateHelper.getStore().torchOn))
