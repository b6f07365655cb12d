/*
 * Flow collector that turns each emitted Boolean into a switch to the main dispatcher. It runs the
 * off coroutine for index 0 and the on coroutine for any other index.
 */
package app.device.toggles;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

public final class TorchStateCollector implements FlowCollector {
    public final int index;
    public final FlashlightCallbacks callbacks;

    public TorchStateCollector(FlashlightCallbacks callbacks, int index) {
        this.index = index;
        this.callbacks = callbacks;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (index) {
            case 0: {
                // The value must be a non-null Boolean; null fails on unboxing and any other type
                // fails on the cast.
                boolean enabled = (Boolean) value;
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // withContext suspends this emit until the block has run on the main thread. Its
                // COROUTINE_SUSPENDED marker is passed up so the flow resumes later; otherwise
                // Unit is returned.
                Object result = BuildersKt.withContext(Dispatchers.getMain(), new TorchOffCoroutine(callbacks, enabled, null), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default: {
                boolean enabled = (Boolean) value;
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                Object result = BuildersKt.withContext(Dispatchers.getMain(), new TorchOnCoroutine(callbacks, enabled, null), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
