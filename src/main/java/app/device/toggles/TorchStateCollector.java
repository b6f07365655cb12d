package app.device.toggles;

import N7.B_2;
import N7.u_2;

import S7.o;

import U7.d_2;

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
                boolean enabled = (Boolean) value;
                d_2 dispatcher = B_2.a;
                Object result = u_2.v(o.a, new TorchOffCoroutine(callbacks, enabled, null), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
            default: {
                boolean enabled = (Boolean) value;
                d_2 dispatcher = B_2.a;
                Object result = u_2.v(o.a, new TorchOnCoroutine(callbacks, enabled, null), continuation);
                return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
            }
        }
    }
}
